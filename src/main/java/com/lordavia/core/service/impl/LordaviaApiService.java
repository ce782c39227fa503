/*
 * Gives callers one shared instance of a class whose only members are its private constructor and
 * this accessor.
 */
package com.lordavia.core.service.impl;

public class LordaviaApiService {

    private static LordaviaApiService mLordaviaApiService;

    private LordaviaApiService(){
    }

    /**
     * Lazy, synchronized singleton holding no state.
     */
    public static final synchronized LordaviaApiService getInstance(){
        if(mLordaviaApiService == null){
            mLordaviaApiService = new LordaviaApiService();
        }

        return mLordaviaApiService;
    }

}
