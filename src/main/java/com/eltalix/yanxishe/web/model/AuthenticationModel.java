package com.eltalix.yanxishe.web.model;

import com.eltalix.yanxishe.entity.User;

/**
 * What a page gets from the bridge's getAppBaseInfo, as JSON: the device's common parameters, the
 * signed-in session and the user.
 */
public class AuthenticationModel {
    private CommonParamsBean common_params;
    private SessionBean session;
    private User user_info;

    public void setCommon_params(CommonParamsBean common_params) {
        this.common_params = common_params;
    }

    public void setSession(SessionBean session) {
        this.session = session;
    }

    public void setUser_info(User user_info) {
        this.user_info = user_info;
    }

    public static class CommonParamsBean {
        private String imei;
        private String versionName;
        private String net;

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public void setNet(String net) {
            this.net = net;
        }
    }

    public static class SessionBean {
        private String token;
        private int accessExpire;
        private int refreshAfter;

        public void setToken(String token) {
            this.token = token;
        }

        public void setAccessExpire(int accessExpire) {
            this.accessExpire = accessExpire;
        }

        public void setRefreshAfter(int refreshAfter) {
            this.refreshAfter = refreshAfter;
        }
    }
}
