package com.dorvirel.presenter.net.bean;

import java.io.Serializable;

/**
 *
 * 商品详情
 *
 */
public class GoodsInfo implements Serializable {

}
