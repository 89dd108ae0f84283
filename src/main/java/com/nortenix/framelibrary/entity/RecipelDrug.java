package com.nortenix.framelibrary.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
 * removing a field makes older serialized copies unreadable.
 */
public class RecipelDrug implements Serializable {
    public long createDate;//时间戳
    public double dosaNum;//每次剂量
    public String dosaUnit;//剂量单位
    public String freqUnit;//服药频次单位
    public double amount;//	数量
    public long takingNum;//	服药频次；一日几次
    public String usageName;//用法
    public double saleAmount;//	处方销售数量
    public String creator;//处方创建人
    public String drugName;//处方商品名称
    public String drugNameComm;//处方商品通用名
    public String drugSpecification;//处方商品规格
    public String freqTimes;
    public String goodsId;//处方商品Id
    public long matchStatus;//	匹配状态；0无匹配 1自有商品全匹配 2推荐商品全匹配 3自有商品部分匹配 4推荐商品部分匹配
    public String recipelDrugId;//处方Id
    public String recipelId;//	处方订单编号
    public double price;//	处方内药品的市场平均价
    public long updateDate;//	更新时间
    public String updater;//修改者
}
