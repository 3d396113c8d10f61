/*
 * Persists one login token as a JSON string in a LitePal table and offers static helpers to read,
 * replace or clear it. setUserToken serializes the token with the shared Gson from DataCache and
 * getUserToken parses it back, so every stored value passes through that pair. updateLocalToken
 * updates the first row if one exists and otherwise inserts a new one. Errors in deleting, saving
 * and converting are printed and swallowed.
 */
package com.eltalix.yanxishe.database.model;

import com.google.gson.reflect.TypeToken;
import com.eltalix.debug.klog.KLogger;
import com.eltalix.yanxishe.entity.UserToken;

import org.litepal.LitePal;

import util.DataCache;

import app.account.api.AccountInfo;

public class LoginStateModel extends BaseModel {

    /**
     * {@link com.eltalix.yanxishe.entity.UserToken}
     */
    private String tokenJsonInfo;

    public static void deleteLoginStateModel() {
        try {
            LitePal.deleteAll(LoginStateModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null both when no row exists and when the stored JSON cannot be parsed.
     */
    public static UserToken getLocalToken() {
        LoginStateModel stateModel = LitePal.findFirst(LoginStateModel.class);
        if (stateModel != null) {
            return stateModel.getUserToken();
        }

        return null;
    }

    /**
     * Accounts that are not a UserToken, including null, are ignored without touching storage.
     */
    public static void updateLocalToken(AccountInfo accountInfo) {
        if (accountInfo instanceof UserToken) {
            updateLocalToken((UserToken) accountInfo);
        }
    }

    public static void updateLocalToken(UserToken userToken) {
        try {
            LoginStateModel stateModel = LitePal.findFirst(LoginStateModel.class);
            if (stateModel != null) {
                stateModel.setUserToken(userToken);
                stateModel.update(stateModel.getId());
            } else {
                LoginStateModel model = new LoginStateModel();
                model.setUserToken(userToken);
                model.save();

                LoginStateModel tempModel = LitePal.findFirst(LoginStateModel.class);
                // Only log whether the token was stored, never its contents.
                KLogger.logDebugText("token stored: " + (tempModel.tokenJsonInfo != null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null field makes Gson return null, and a parse error is printed and also yields null.
     */
    public UserToken getUserToken() {
        UserToken userToken = null;
        try {
            userToken = DataCache.gson().fromJson(tokenJsonInfo, new TypeToken<UserToken>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return userToken;
    }

    public void setUserToken(UserToken userToken) {
        try {
            this.tokenJsonInfo = DataCache.gson().toJson(userToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
