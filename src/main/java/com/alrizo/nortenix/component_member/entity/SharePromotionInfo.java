/*
 * Share-promotion data read by ForecastEarnActivity. Its count, estimate and amount fill that
 * screen's three summary texts, and the whole object is handed to its pager adapter.
 */
package com.alrizo.nortenix.component_member.entity;

import java.util.List;

public class SharePromotionInfo {

   public String inviteCode;
   public String url;
   public double amount;
   public int count;
   public double estimate;
   /**
    * Wallet entries, each with a content text, an amount, a running balance and a transaction
    * number.
    */
   public List<WalletsBean> wallets;
   /**
    * Member records, each linking back to another member through parentId and parentNickname.
    */
   public List<SubordinatesBean> subordinates;

   public static class SubordinatesBean {
      public boolean status;
      public String createDate;
      public String nickname;
      public String mobile;
      public String avatar;
      public double balance;
      public double commission;
      public String id;
      public int integrate;
      public String inviteCode;
      public String location;
      public String memberRankId;
      public String memberRankName;
      public String parentId;
      public String parentNickname;
      public String password;
      public String paymentPassword;
      public String rankImage;
   }

   public static class WalletsBean {
      public boolean status;
      public String createDate;
      public String content;
      public double amount;
      public double balance;
      public String transactionNumber;
      public String id;
   }
}
