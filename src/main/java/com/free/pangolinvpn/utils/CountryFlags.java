/*
 * Maps a country display name to a flag drawable resource id by comparing it with localized
 * strings read from the app resources. getFlagIcon reads the shared static countryName and returns
 * the "_72" drawables, while getFlagIconForCountry takes the name as an argument and returns the
 * "_nor" drawables; both fall back to fast_speed_icon.
 */
package com.free.pangolinvpn.utils;

import com.free.pangolinvpn.R;
import com.free.pangolinvpn.application.MyApplication;

public class CountryFlags {
    /**
     * Callers must set this before getFlagIcon runs, because a null value makes the first equals
     * call throw a NullPointerException.
     */
    public static String countryName;
    public static String countryAlias;
    public static String countryCode;

    /**
     * Each comparison is exact and case-sensitive against the resource strings of the current
     * locale, so a name saved under another locale falls through to fast_speed_icon. For example,
     * a countryName equal to the R.string.gm text yields flag_de_72.
     */
    public static int getFlagIcon() {
        if(countryName.equals(MyApplication.getInstance().getString(R.string.nl))){
            return R.drawable.flag_nl_72;
        }else if(countryName.equals(MyApplication.getInstance().getString(R.string.sg))){
            return R.drawable.flag_sg_72;
        }else if(countryName.equals(MyApplication.getInstance().getString(R.string.gm))){
            return R.drawable.flag_de_72;
        }else if(countryName.equals(MyApplication.getInstance().getString(R.string.us))){
            return R.drawable.flag_us_72;
        }else if(countryName.equals(MyApplication.getInstance().getString(R.string.ca))){
            return R.drawable.flag_ca_72;
        }else if(countryName.equals(MyApplication.getInstance().getString(R.string.gb))){
            return R.drawable.flag_gb_72;
        }else{
            return R.drawable.fast_speed_icon;
        }
    }


    /**
     * This uses the same order and fallback as getFlagIcon. The parameter shadows the static
     * countryName, and a null argument throws at the first equals.
     */
    public static int getFlagIconForCountry(String countryName) {
        MyApplication.getInstance().getString(R.string.nl);
        MyApplication.getInstance().getString(R.string.sg);
        MyApplication.getInstance().getString(R.string.gm);
        MyApplication.getInstance().getString(R.string.us);
        MyApplication.getInstance().getString(R.string.ca);

        if (countryName.equals(MyApplication.getInstance().getString(R.string.nl))) {
            return R.drawable.flag_nl_nor;
        } else if (countryName.equals(MyApplication.getInstance().getString(R.string.sg))) {
            return R.drawable.flag_sg_nor;
        } else if (countryName.equals(MyApplication.getInstance().getString(R.string.gm))) {
            return R.drawable.flag_de_nor;
        } else if (countryName.equals(MyApplication.getInstance().getString(R.string.us))) {
            return R.drawable.flag_us_nor;
        } else if (countryName.equals(MyApplication.getInstance().getString(R.string.ca))) {
            return R.drawable.flag_ca_nor;
        } else if (countryName.equals(MyApplication.getInstance().getString(R.string.gb))) {
            return R.drawable.flag_gb_nor;
        } else {
            return R.drawable.fast_speed_icon;
        }
    }
}
