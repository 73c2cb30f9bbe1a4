/*
 * Shows each KinderGartenVO record as one text row: the child's name, a single space, then the
 * operation time.
 */
package com.meltatix.app.adapter;

import com.meltatix.app.interfaces.ItemClicked;
import com.meltatix.app.vo.home.KinderGartenVO;

import java.util.List;

/**
 * 幼儿园考勤，每条记录一行
 */
public class KinderGardtenAdapter extends TextAdapter<KinderGartenVO.Data> {

    public KinderGardtenAdapter(List<KinderGartenVO.Data> data, ItemClicked itemClicked) {
        super(data, itemClicked);
    }

    @Override
    protected String getText(KinderGartenVO.Data item) {
        return item.getChildName() + " " + item.getOperTime();
    }
}
