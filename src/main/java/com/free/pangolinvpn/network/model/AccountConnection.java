/*
 * Gson model for an account and password pair, with static helpers that parse it from JSON text,
 * either directly or from the string stored under a key of an outer JSON object, as one object or
 * as a list.
 */
package com.free.pangolinvpn.network.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountConnection {

    private String account;
    private String pwd;

    public static AccountConnection objectFromData(String str) {

        return new Gson().fromJson(str, AccountConnection.class);
    }

    /**
     * The keyed form parses the outer object with org.json first; a malformed document or a
     * missing key raises JSONException, which is printed and turned into a null result.
     */
    public static AccountConnection objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), AccountConnection.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<AccountConnection> arrayAccountConnectionFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic element type, which a plain class
        // literal would lose to erasure.
        Type listType = new TypeToken<ArrayList<AccountConnection>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<AccountConnection> arrayAccountConnectionFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<AccountConnection>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the single-object form, a failure here yields an empty list rather than null.
        return new ArrayList();


    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
