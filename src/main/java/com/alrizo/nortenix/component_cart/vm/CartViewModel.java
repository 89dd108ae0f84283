/*
 * Handles the shopping cart's network actions and keeps the last loaded cart in cartInfo. loadCart
 * and updateQuantity replace cartInfo with server data, while the delete and collect methods call
 * the server and then remove the affected entries from cartInfo.items locally instead of
 * reloading. Results reach the screen through getMessageEvent() as ResultEvents tagged with string
 * codes, so observers must match those exact strings. Two-step actions chain requests with
 * flatMap, so the second request runs only when the first reports success.
 */
package com.alrizo.nortenix.component_cart.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.base.ApiService;
import com.nortenix.framelibrary.entity.request.RequestDialogCallback;
import com.nortenix.framelibrary.entity.request.RequestObserver;
import com.nortenix.framelibrary.entity.request.RequestResult;
import com.nortenix.framelibrary.entity.request.ResponseException;
import com.nortenix.framelibrary.util.ToastHelper;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.api.CartRequest;
import com.alrizo.nortenix.component_cart.api.GoodsRequest;
import com.alrizo.nortenix.component_cart.entity.CartInfo;

import app.cache.net.JsonRx;

import java.util.Iterator;
import java.util.List;

public class CartViewModel extends BaseViewModel {
    /**
     * Separate client used only by addToCart; every other cart call goes through cartApi.
     */
    private ApiService addCartApi = new ApiService();
    private GoodsRequest collectApi = new GoodsRequest();
    private CartRequest cartApi = new CartRequest();

    /**
     * Null until loadCart succeeds; each local removal checks it first, so a delete done before
     * any load only shows its toast and posts no list.
     */
    private CartInfo cartInfo;

    public CartViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 获取购物车列表
     */
    private Observable<RequestResult<CartInfo>> fetchCart() {
        // Returns a request not yet subscribed; callers add the scheduling and the subscription,
        // which lets both loadCart and updateQuantity reuse it.
        return cartApi.getCart().executeAs(new TypeToken<RequestResult<CartInfo>>() {
        });
    }

    /**
     * 加入购物车
     */
    public void addToCart(String goodsId) {
        // Always adds a quantity of 1. cartInfo is left unchanged, so the cart on screen stays as
        // it was until loadCart runs again.
        addDisposable(addCartApi.addToCart(goodsId, 1)
                .execute(new RequestDialogCallback<Object>(getStatusEvent()) {
                    @Override
                    public void onRequestSuccess(Object data, String responseJson) {
                        ToastHelper.show(ResourceUtil.getString(R.string.add_success_please_refresh_cart));
                    }
                }));
    }

    /**
     * 收藏商品，并从购物车移除
     * <p>
     * 弹窗loading,收藏成功提示
     * 收藏后，将此item从购物车列表删除
     */
    public void collectAndRemove(String goodsId, String cartItemId, final int index) {
        // Adds the favorite first, then deletes the cart item inside flatMap; a favorite result
        // that is not a success becomes a ResponseException, so the delete is never sent.
        Observable observable = collectApi.addFavorite(goodsId).executeAs(new TypeToken<RequestResult>() {
        }).flatMap(new Function<RequestResult, ObservableSource<RequestResult>>() {
            @Override
            public ObservableSource<RequestResult> apply(RequestResult result) {
                if (result.isSuccess()) {
                    return cartApi.deleteCartItem(cartItemId).executeAs(new TypeToken<RequestResult>() {
                    });
                }
                return Observable.error(new ResponseException(result.getResponseCode(), result.getMessage()));
            }
        }).compose(JsonRx.<RequestResult>ioToMainTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showLoadingDialog();
                    }
                });
        RequestObserver<Object> requestObserver = new RequestObserver<Object>() {
            @Override
            public void onRequestSuccess(Object data, String responseJson) {
                ToastHelper.show(ResourceUtil.getString(R.string.collect_success));
                if (cartInfo == null) {
                    return;
                }
                // index is the item's position in cartInfo.items when the call was made; the list
                // is changed in place and the same list object is posted.
                cartInfo.items.remove(index);
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_DElETE", cartInfo.items));
            }

            @Override
            public void onRequestComplete(String responseJson) {
                hideLoadingDialog();
            }
        };
        // subscribeWith returns the same observer, which is then registered through addDisposable
        // like the other requests.
        observable.subscribeWith(requestObserver);
        addDisposable(requestObserver);
    }

    /**
     * 收藏已选的商品，并从购物车移除
     * <p>
     * 弹窗loading,收藏成功提示
     * 收藏后，将移除所有已选的商品
     *
     * @param items 购物车商品
     */
    public void collectCheckedItems(List<CartInfo.ItemsBean> items) {
        final String goodsIds = getCheckedGoodsIds(items);
        final String cartItemIds = getCheckedCartItemIds(items);
        // An empty goods id string means nothing is checked, so no request is sent.
        if (TextUtils.isEmpty(goodsIds)) {
            ToastHelper.show(ResourceUtil.getString(R.string.please_choose_product));
            return;
        }
        // Favorites all checked goods in one call with the comma-joined ids, then deletes all
        // checked cart items in one call with the joined cart item ids.
        Observable observable = cartApi.addFavorites(goodsIds).executeAs(new TypeToken<RequestResult>() {
        }).flatMap(new Function<RequestResult, ObservableSource<RequestResult>>() {
            @Override
            public ObservableSource<RequestResult> apply(RequestResult result) {
                if (result.isSuccess()) {
                    return cartApi.deleteCartItem(cartItemIds).executeAs(new TypeToken<RequestResult>() {
                    });
                }
                return Observable.error(new ResponseException(result.getResponseCode(), result.getMessage()));
            }
        }).compose(JsonRx.<RequestResult>ioToMainTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showLoadingDialog();
                    }
                });
        RequestObserver<Object> requestObserver = new RequestObserver<Object>() {
            @Override
            public void onRequestSuccess(Object data, String responseJson) {
                ToastHelper.show(ResourceUtil.getString(R.string.collect_success));
                if (cartInfo == null) {
                    return;
                }
                // Removes by the isChecked flags on cartInfo.items, not by the list passed in, so
                // those flags must match the selection the request was built from. An Iterator is
                // used because removing inside a for-each loop throws
                // ConcurrentModificationException.
                Iterator iterator = cartInfo.items.iterator();
                while (iterator.hasNext()) {
                    CartInfo.ItemsBean cartItem = (CartInfo.ItemsBean) iterator.next();
                    if (cartItem.isChecked) {
                        iterator.remove();
                    }
                }
                // Posts the shortened list under the same delete code as the single-item paths.
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_DElETE", cartInfo.items));
            }

            @Override
            public void onRequestComplete(String responseJson) {
                hideLoadingDialog();
            }
        };
        observable.subscribeWith(requestObserver);
        addDisposable(requestObserver);
    }

    /**
     * 提交网络请求，删除购物车的 item
     * <p>
     * 删除成功后，局部刷新数据
     *
     * @param index      删除的索引
     * @param cartItemId 删除的商品id
     */
    public void deleteItem(final int index, String cartItemId) {
        // Sends a single cart item id; deleteCheckedItems passes a comma-joined list to the same
        // call.
        addDisposable(cartApi.deleteCartItem(cartItemId)
                .execute(new RequestDialogCallback<Object>(getStatusEvent()) {
                    @Override
                    public void onRequestSuccess(Object data, String responseJson) {
                        ToastHelper.show(ResourceUtil.getString(R.string.delete_success));
                        if (cartInfo == null) {
                            return;
                        }
                        // Removes by position, so index must still match cartInfo.items when the
                        // response arrives.
                        cartInfo.items.remove(index);
                        getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_DElETE", cartInfo.items));
                    }
                }));
    }

    /**
     * 提交网络请求，删除已选的 item
     * <p>
     * 删除成功后，局部刷新数据
     *
     * @param checkedItems 选中的商品
     */
    public void deleteCheckedItems(List<CartInfo.ItemsBean> checkedItems) {
        final String cartItemIds = getCheckedCartItemIds(checkedItems);
        // getCheckedCartItemIds returns an empty string for a null list or when nothing is
        // checked; either way no request is made.
        if (TextUtils.isEmpty(cartItemIds)) {
            ToastHelper.show(ResourceUtil.getString(R.string.please_choose_product));
            return;
        }
        addDisposable(cartApi.deleteCartItem(cartItemIds)
                .execute(new RequestDialogCallback<Object>(getStatusEvent()) {
                    @Override
                    public void onRequestSuccess(Object data, String responseJson) {
                        ToastHelper.show(ResourceUtil.getString(R.string.delete_success));
                        if (cartInfo == null) {
                            return;
                        }
                        Iterator iterator = cartInfo.items.iterator();
                        while (iterator.hasNext()) {
                            CartInfo.ItemsBean cartItem = (CartInfo.ItemsBean) iterator.next();
                            if (cartItem.isChecked) {
                                iterator.remove();
                            }
                        }
                        getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_DElETE", cartInfo.items));
                    }
                }));
    }

    /**
     * 提交网络请求，加载购物列表
     * <p>
     * 可用于刷新UI
     */
    public void loadCart() {
        addDisposable(fetchCart()
                .compose(JsonRx.<RequestResult<CartInfo>>ioToMainTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showLoadingDialog();
                    }
                })
                .subscribe(new Consumer<RequestResult<CartInfo>>() {
                    @Override
                    public void accept(RequestResult<CartInfo> result) {
                        // The result path and the error path both call the same two cleanups
                        // first, so neither is left active whatever the outcome.
                        hideLoadingDialog();
                        finishRefresh();
                        // A response that arrives but reports failure shows the error state and
                        // keeps the previous cartInfo.
                        if (!result.isSuccess()) {
                            showError();
                        } else {
                            showNormal();
                            // Replaces the cached cart; later local removals and updateQuantity
                            // work on this object.
                            cartInfo = result.getData();
                            getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_CART_AND_RECOMMEND", cartInfo));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideLoadingDialog();
                        finishRefresh();
                        showError();
                    }
                }));
    }

    /**
     * 提交网络请求，更新物品数量
     *
     * @param index    更新的物品在列表中的位置
     * @param quantity 要更新的数量
     */
    public void updateQuantity(final int index, int quantity) {
        // Returns without a request when there is no cart, no item list or index is past the end;
        // e.g. with 3 items index 3 is ignored.
        if (cartInfo == null) {
            return;
        }
        if (cartInfo.items == null) {
            return;
        }
        if (cartInfo.items.size() <= index) {
            return;
        }
        // Builds the update command from the item id and the new quantity; e.g. cartItemId 57 and
        // quantity 3 give 57-update-3.
        String cartId = cartInfo.items.get(index).cartItemId + "-update-" + quantity;
        Observable observable = cartApi.updateCart(cartId).executeAs(new TypeToken<RequestResult>() {
                }).flatMap(new Function<RequestResult, ObservableSource<RequestResult<CartInfo>>>() {
                    @Override
                    public ObservableSource<RequestResult<CartInfo>> apply(RequestResult result) {
                        if (result.isSuccess()) {
                            // After a successful update the whole cart is fetched again, so the
                            // observer below receives the fresh CartInfo rather than the update
                            // result.
                            return fetchCart();
                        }
                        return Observable.error(new ResponseException(result.getResponseCode(), result.getMessage()));
                    }
                }).compose(JsonRx.<RequestResult<CartInfo>>ioToMainTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showLoadingDialog();
                    }
                });
        RequestObserver<CartInfo> requestObserver = new RequestObserver<CartInfo>() {
            @Override
            public void onRequestSuccess(CartInfo data, String responseJson) {
                // The refetched cart replaces the cache, so later removals by index use the
                // server's current list.
                CartViewModel.this.cartInfo = data;
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_UPDATE", cartInfo));
            }

            @Override
            public void onRequestComplete(String responseJson) {
                hideLoadingDialog();
            }

            @Override
            public void onRequestFail(String responseCode, String message) {
                super.onRequestFail(responseCode, message);
                // Keeps the base failure handling, then posts RESULT_CODE_UPDATE_ERROR so the
                // screen learns the quantity was not changed.
                getMessageEvent().setValue(ResultEvent.createWithStatus("RESULT_CODE_UPDATE_ERROR"));
            }
        };
        observable.subscribeWith(requestObserver);
        addDisposable(requestObserver);
    }

    /**
     * 将选中的 item 转化为 goodsIds，供加入收藏使用
     */
    public String getCheckedGoodsIds(List<CartInfo.ItemsBean> items) {
        // Joins the ids of checked items with commas. A comma is added before every id but the
        // first.
        StringBuilder goodsIds = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            CartInfo.ItemsBean cartItem = items.get(i);
            if (cartItem.isChecked) {
                if (goodsIds.length() > 0) {
                    //不是第一个商品,添加逗号分割
                    goodsIds.append(",");
                }
                // For items of type 2 the id comes from the first entry of goodses, so such an
                // item needs at least one entry. E.g. a checked plain item with goodsId 11 and a
                // checked type 2 item whose first goods is 40 give 11,40.
                goodsIds.append(cartItem.type == 2 ? cartItem.goodses.get(0).goodsId : cartItem.goodsId);
            }
        }
        return goodsIds.toString();
    }

    /**
     * 将选中的 item 转化为 cartItemIds,供删除使用
     *
     * @param checkedProducts 选中的商品列表
     */
    public String getCheckedCartItemIds(List<CartInfo.ItemsBean> checkedProducts) {
        // A null list gives an empty string, which the callers treat as nothing selected.
        if (checkedProducts == null) {
            return "";
        }

        StringBuilder cartItemIds = new StringBuilder();
        // 取出所有要删除的产品id
        for (int i = 0; i < checkedProducts.size(); i++) {
            CartInfo.ItemsBean productInfo = checkedProducts.get(i);
            if (productInfo.isChecked) {
                if (cartItemIds.length() > 0) {
                    cartItemIds.append(",");
                }
                // E.g. checked items 5 and 9 with item 7 unchecked between them give 5,9.
                cartItemIds.append(productInfo.cartItemId);
            }
        }
        return cartItemIds.toString();
    }
}
