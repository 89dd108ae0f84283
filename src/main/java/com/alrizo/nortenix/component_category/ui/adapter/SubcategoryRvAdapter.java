/*
 * Shows a flat category list in a RecyclerView, where each CategoryInfo's type picks the row: 0 is
 * an image banner, 1 is a section title, and any other value is a content cell with an image and a
 * name. expandCategories rewrites each parent's children into that flat shape, ready for setItems.
 * Under a GridLayoutManager, banner and title rows take the full width while content cells take
 * one span. Banner image clicks go through e, which wraps routing to UrlRouter.routeWeb in
 * SingleClickAspect's around advice. Content cell clicks go to the OnItemClickListener instead.
 */
package com.alrizo.nortenix.component_category.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.nortenix.framelibrary.widget.banner.BannerViewFactory;
import com.nortenix.framelibrary.widget.banner.EasyBanner;
import com.alrizo.nortenix.component_category.R;
import com.alrizo.nortenix.component_category.entity.CategoryFixture;
import com.alrizo.nortenix.component_category.entity.CategoryInfo;
import app.common.aop.click.SingleClick;
import app.common.aop.click.SingleClickAspect;
import image.loader.ImageLoader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

public class SubcategoryRvAdapter extends RecyclerView.Adapter<BaseRvViewHolder> {

    /**
     * Join point metadata built once in the static initializer; e passes it to Factory.makeJP on
     * every banner click.
     */
    private static JoinPoint.StaticPart navigateStaticPart;
    private static Annotation navigateAnnotation;

    /**
     * The flat row list. It is null until setItems, and getItemCount treats null as zero rows;
     * getItemViewType and onBindViewHolder index it directly.
     */
    private List<CategoryInfo> items;

    private OnItemClickListener itemClickListener;
    /**
     * Handed to every EasyBanner through setLifecycle when a banner row is bound.
     */
    private Lifecycle lifecycle;

    static {
        // Runs at class load, so navigateStaticPart is set before any instance can call e.
        initStaticParts();
    }

    public SubcategoryRvAdapter(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    // Join point metadata for the intercepted navigation method
    private static void initStaticParts() {
        Factory factory = new Factory("SubcategoryRvAdapter.java", SubcategoryRvAdapter.class);
        navigateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "navigateByUrl", "com.alrizo.nortenix.component_category.ui.adapter.SubcategoryRvAdapter",
                        "android.view.View:java.lang.String", "v:url", "", "void"), 102);
    }

    /**
     * Stores the caller's list reference and redraws all rows; later changes made to that same
     * list show up only after another notify call.
     */
    public void setItems(List<CategoryInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseRvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The content layout is the default, so any view type other than 0 or 1 gets
        // category_item_rv_subcategory_item.
        int layout = R.layout.category_item_rv_subcategory_item;
        if (viewType == 0) {
            layout = R.layout.category_item_rv_subcategory_banner;
        } else if (viewType == 1) {
            layout = R.layout.category_item_rv_subcategory_title;
        }
        return new BaseRvViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRvViewHolder holder, int position) {
        CategoryInfo item = items.get(position);
        // A new BannerViewFactory is set on every bind, and banner pages are created from
        // item.imagesBeans, so type-0 rows must carry that list.
        if (getItemViewType(position) == 0) {
            EasyBanner banner = (EasyBanner)holder.getHelper().getView(R.id.item_subcategory_banner);
            banner.setViewHolder(new BannerViewFactory<CategoryFixture.CategoryImagesBean.ImagesBean>() {
                @Override
                public View createView(Context context, int position, final CategoryFixture.CategoryImagesBean.ImagesBean bean) {
                    ImageView imageView = new ImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clicks go through e rather than straight to the router, so
                            // SingleClickAspect decides whether navigation proceeds.
                            e(v, bean.url);
                        }
                    });
                    ImageLoader builder = ImageLoader.create();
                    builder.load(bean.image);
                    builder.into(imageView);
                    return imageView;
                }
            });
            banner.setLifecycle(lifecycle);
            banner.setData(item.imagesBeans);
        } else if (getItemViewType(position) == 1) {
            holder.getHelper().setText(R.id.item_subcategory_title_name_tv, item.name);
        } else {
            ViewHolderHelper helper = holder.getHelper();
            helper.setText(R.id.item_subcategory_item_name_tv, item.name);
            helper.setImage(R.id.item_subcategory_item_img, item.image, new ViewHolderHelper.ImageLoadCallback() {
                @Override
                public void loadImage(ImageView imageView, String imageUrl) {
                    ImageLoader builder = ImageLoader.create();
                    builder.load(imageUrl);
                    builder.into(imageView);
                }
            });
            // The listener captures the item and position from bind time, but itemClickListener is
            // read at click time. A listener set after binding still receives clicks, and when
            // none is set the click is dropped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, item, position);
                    }
                }
            });

        }
    }

    // Navigates to the url through the click intercept aspect; looked up by name below
    @SingleClick
    private void e(View view, String url) {
        // Builds the join point for (view, url), then packs this, view, url and joinPoint in the
        // order SubcategoryClickInvoker reads them. aroundSingleClick then receives that closure
        // as the ProceedingJoinPoint leading to handleNavigation.
        try {
            JoinPoint joinPoint = Factory.makeJP(navigateStaticPart, this, this, view, url);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, url, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new SubcategoryClickInvoker(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = navigateAnnotation;
            // The first call resolves the annotation by reflection on e and caches it in the
            // static field, so later clicks skip the lookup.
            if (annotation == null) {
                annotation = SubcategoryRvAdapter.class.getDeclaredMethod("e", View.class, String.class)
                        .getAnnotation(SingleClick.class);
                navigateAnnotation = annotation;
            }
            aspect.aroundSingleClick(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Any throwable from the aspect or the proceed chain, checked ones included, leaves e
            // unwrapped through rethrow.
            throw rethrow(throwable);
        }
    }

    /**
     * Only url is used: it is routed as a web page with null as the second argument, and the
     * adapter, view and join point are ignored.
     */
    static final void handleNavigation(SubcategoryRvAdapter adapter, View view, String url, JoinPoint joinPoint) {
        UrlRouter.routeWeb(url, null);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, which also keeps getItemViewType from being called on null.
        return items == null ? 0 : items.size();
    }

    // 0-轮播 1-标题 2-内容
    @Override
    public int getItemViewType(int position) {
        // The type is read from the item itself, so it must be set before binding.
        // expandCategories sets 0, 1 and 2, and rows marked 2 fall to the default content layout.
        return items.get(position).type;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, CategoryInfo item, int position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Returns a type-0 banner row carrying the image list of the first categoryImages entry whose
     * categoryId equals parent.id and whose images are non-empty. It returns null when data, its
     * list or any match is missing. For example, parent id 5 with entries for ids 3 and 5, where
     * the second has two images, yields a banner of those two images.
     */
    private CategoryInfo buildImageCategory(CategoryInfo parent, CategoryFixture data) {
        if (data == null || data.categoryImages == null) {
            return null;
        }

        for (CategoryFixture.CategoryImagesBean item : data.categoryImages) {
            if (item.categoryId.equals(parent.id) && item.images != null && item.images.size() > 0) {
                CategoryInfo result = new CategoryInfo();
                result.type = 0;
                result.imagesBeans = item.images;
                return result;
            }
        }
        return null;
    }

    /**
     * Rewrites each top-level item's childrens in place into display rows and returns the same
     * list. For a parent with a banner and children A (a1, a2) and B (b1), childrens becomes
     * [banner, A, a1, a2, B, b1] with types 0, 1, 2, 2, 1, 2. Every item.childrens and every
     * second-level childrens must be non-null, and the title rows keep their own childrens lists.
     */
    public List<CategoryInfo> expandCategories(List<CategoryInfo> items, CategoryFixture adData) {
        for (CategoryInfo item : items) {
            CategoryInfo imageCategory = buildImageCategory(item, adData);
            List<CategoryInfo> newItemTwoChildren = new ArrayList<>();
            if (imageCategory != null) {
                newItemTwoChildren.add(imageCategory);
            }
            for (int j = 0; j < item.childrens.size(); j++) {
                CategoryInfo itemTwo = item.childrens.get(j);
                if (item.childrens.size() > 0) {
                    itemTwo.type = 1;
                    markItemType(itemTwo.childrens);
                    newItemTwoChildren.add(itemTwo);
                    newItemTwoChildren.addAll(itemTwo.childrens);
                }
            }
            item.childrens = newItemTwoChildren;
        }
        return items;
    }

    /**
     * Marks every third-level entry as type 2 so it is bound as a content cell with the default
     * layout.
     */
    private void markItemType(List<CategoryInfo> items) {
        for (CategoryInfo item : items) {
            item.type = 2;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The span lookup is installed only when the RecyclerView already has a GridLayoutManager
        // at attach time.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Banner and title rows span the full width, and content cells take one span.
                    // With a span count of 3, a title fills one row and its children follow three
                    // per row.
                    return getItemViewType(position) == 0 || getItemViewType(position) == 1 ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    // Rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the erased type T is unchecked, so the original throwable, checked or not,
        // propagates as is; the RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
