package com.lordavia.core.service.impl;

public class LordaviaApiService {

    private static LordaviaApiService mLuckyRollerConfig;

    private LordaviaApiService(){
    }

    /**
     * Lazy, synchronized singleton holding no state. Its field name is unrelated to this class.
     */
    public static final synchronized LordaviaApiService getInstance(){
        if(mLuckyRollerConfig == null){
            mLuckyRollerConfig = new LordaviaApiService();
        }

        return mLuckyRollerConfig;
    }

}
