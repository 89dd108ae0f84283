/*
 * A user's product record whose equality and hash both cover all eight fields, so two instances
 * with the same values match in hash-based collections.
 */
package com.nortenix.framelibrary.entity;

//用户商品
public class UserProduct {
    public String id;
    public String memberId;
    public String goodsId;
    public String goodsImage;
    public String goodsName;
    public String goodsSpecification;
    public float goodsPrice;
    public String createDate;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class test means a subclass instance never equals a UserProduct, even when
        // every field is the same.
        if (o == null || UserProduct.class != o.getClass()) return false;

        UserProduct that = (UserProduct) o;

        // Unlike ==, Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f,
        // which keeps equals in step with floatToIntBits in hashCode.
        if (Float.compare(that.goodsPrice, goodsPrice) != 0) return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (memberId != null ? !memberId.equals(that.memberId) : that.memberId != null)
            return false;
        if (goodsId != null ? !goodsId.equals(that.goodsId) : that.goodsId != null) return false;
        if (goodsImage != null ? !goodsImage.equals(that.goodsImage) : that.goodsImage != null)
            return false;
        if (goodsName != null ? !goodsName.equals(that.goodsName) : that.goodsName != null)
            return false;
        if (goodsSpecification != null ? !goodsSpecification.equals(that.goodsSpecification) : that.goodsSpecification != null)
            return false;
        return createDate != null ? createDate.equals(that.createDate) : that.createDate == null;
    }

    @Override
    public int hashCode() {
        // Each field folds in as 31 * result + hash, with null counted as 0; for example, all
        // fields null and a price of 0.0f give a hash of 0.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (memberId != null ? memberId.hashCode() : 0);
        result = 31 * result + (goodsId != null ? goodsId.hashCode() : 0);
        result = 31 * result + (goodsImage != null ? goodsImage.hashCode() : 0);
        result = 31 * result + (goodsName != null ? goodsName.hashCode() : 0);
        result = 31 * result + (goodsSpecification != null ? goodsSpecification.hashCode() : 0);
        result = 31 * result + Float.floatToIntBits(goodsPrice);
        result = 31 * result + (createDate != null ? createDate.hashCode() : 0);
        return result;
    }
}
