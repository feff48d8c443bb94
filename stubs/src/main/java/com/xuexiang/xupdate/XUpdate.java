/** Stand-in for XUpdate (no update server): the update check finds no update and shows nothing. */
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;

import com.xuexiang.xupdate.proxy.IUpdateParser;

import java.util.Map;

public class XUpdate {
    private static final XUpdate INSTANCE = new XUpdate();

    public static XUpdate get() {
        return INSTANCE;
    }

    public void init(Application application) {
    }

    public static Builder newBuild(Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder updateUrl(String url) {
            return this;
        }

        public Builder params(Map<String, Object> params) {
            return this;
        }

        public Builder themeColor(int color) {
            return this;
        }

        public Builder topResId(int resId) {
            return this;
        }

        public Builder promptButtonTextColor(int color) {
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            return this;
        }

        public Builder supportBackgroundUpdate(boolean support) {
            return this;
        }

        public void update() {
        }
    }
}
