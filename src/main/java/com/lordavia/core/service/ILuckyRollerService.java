/*
 * Lucky-draw contract: list awards, fetch one by index, start a roll returning an int, report
 * laps.
 */
package com.lordavia.core.service;

import com.lordavia.core.service.entiy.Award;

import java.util.List;

/**
 * 摇奖 service
 */
public interface ILuckyRollerService {


    List<Award> getAllAwards();

    Award getAward(int index);

    int startRoll();


    int getLaps();

}
