package com.nortenix.framelibrary.entity;

//秒杀商品
public class SnapUpProduct {
    public String endDate;//	秒杀结束日期
    public long seckillEndMinute ;// 秒杀结束 时间-分钟
    public long seckillEndSecond;// 秒杀结束 时间-秒钟
    public long seckillEndTime ;//秒杀结束 时间-总毫秒数
    public String goodsFullname ;//商品名称
    public String goodsId ;//商品ID
    public String goodsImage ;//商品图片
    public double goodsPrice ;//商品原价
    public int number ;//剩余数量
    public int seckillMemberRankNum ;//秒杀会员已经产生多少个订单
    public double seckillMemberRankPrice ;//秒杀会员价
    /**
     * This is a whole-number percentage. For example, 30 orders against 200 in stock gives 15.
     */
    public int seckillPercent ;//	秒杀进度，（已产生订单数/总库存 ）*100
    public String startDate;//	秒杀开始日期
    public int achieve ;//达成标准，即当订单满xx单时，秒杀才能成功
}
