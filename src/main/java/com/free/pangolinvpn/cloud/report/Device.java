/*
 * Describes a device's brand, model, SDK level, ID, locale, network, CPU, memory and display for a
 * report, with each nested group in its own small class. The inherited toJson uses a Gson instance
 * that ignores Expose, so every field here is written under its SerializedName key.
 */
package com.free.pangolinvpn.cloud.report;

import com.google.gson.annotations.SerializedName;

public class Device extends BaseModel {

    @SerializedName(value = "Brand")
    public String brand = "";
    @SerializedName(value = "Model")
    public String model = "";
    @SerializedName(value = "AndroidSDK")
    public int androidSdk = 0;
    @SerializedName(value = "AndroidID")
    public String androidId = "";
    @SerializedName(value = "Language")
    public String language = "";
    @SerializedName(value = "Country")
    public String country = "";
    /**
     * Nested groups start as empty instances rather than null, so a fresh Device writes each group
     * object even when nothing was filled in.
     */
    @SerializedName(value = "Network")
    public Network network = new Network();
    @SerializedName(value = "CPU")
    public Cpu cpu = new Cpu();
    @SerializedName(value = "Memory")
    public Memory memory = new Memory();
    @SerializedName(value = "Display")
    public Display display = new Display();

    public static class Display extends BaseModel {

        @SerializedName(value = "WidthPixels")
        public int widthPixels;
        @SerializedName(value = "HeightPixels")
        public int heightPixels;
        @SerializedName(value = "Density")
        public float density;
        @SerializedName(value = "DensityDPI")
        public int densityDpi;
    }

    public static class Memory extends BaseModel {

        /**
         * RAM and storage are int fields, while SystemInfo returns byte totals as long, so a
         * caller must narrow or scale those values before storing them here.
         */
        @SerializedName(value = "RAM")
        public int ram;
        @SerializedName(value = "InStorageSize")
        public int inStorageSize;
    }

    public static class Cpu extends BaseModel {

        @SerializedName(value = "Core")
        public int core;
        @SerializedName(value = "Model")
        public String model = "";
        @SerializedName(value = "Arch")
        public String arch = "";
    }

    public static class Network extends BaseModel {

        @SerializedName(value = "InUse")
        public int inUse;
    }
}
