package app.analytics3;

import app.core.AppContext;

public class LrdSdk extends BatchUploader {


    public static LrdSdk create() {
        return new LrdSdk();
    }


    @Override
    public int getType() {
        return 6;
    }

    @Override
    public String getTitle() {
        return AppContext.getNamePrefix() + "_lr_s_v_1";
    }

    @Override
    public String getPath() {
        return "lrd_sd";
    }

    @Override
    public String getTag() {
        return "lrdsdk";
    }

}
