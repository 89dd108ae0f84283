package com.alrizo.nortenix.component_category;

import static com.alrizo.nortenix.component_category.CategoryTestSupport.layout;
import static com.alrizo.nortenix.component_category.CategoryTestSupport.next;
import static com.alrizo.nortenix.component_category.CategoryTestSupport.open;
import static com.alrizo.nortenix.component_category.CategoryTestSupport.row;
import static com.alrizo.nortenix.component_category.CategoryTestSupport.rowTexts;
import static com.alrizo.nortenix.component_category.CategoryTestSupport.tapRow;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alrizo.nortenix.component_category.entity.TagInfo;
import com.alrizo.nortenix.component_category.ui.activity.SelfHelpFindDrugActivity;
import com.alrizo.nortenix.component_category.ui.activity.SelfHelpProductListActivity;
import com.alrizo.nortenix.testing.Backend;
import com.nortenix.framelibrary.util.q.CategoryNavigator;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Finding drugs by body part and by department: each symptom or disease opens its drugs. */
@RunWith(RobolectricTestRunner.class)
public class SelfHelpFindDrugTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void start() throws Exception {
        CategoryTestSupport.startApp();
    }

    @Test
    public void bodyPartShowsItsSymptomsAndASymptomOpensItsDrugs() {
        CategoryNavigator.openSelfHelpFindDrug();
        SelfHelpFindDrugActivity screen = open(SelfHelpFindDrugActivity.class, next(SelfHelpFindDrugActivity.class));
        RecyclerView parts = screen.findViewById(R.id.rv_body);
        RecyclerView symptoms = screen.findViewById(R.id.rv_disease);
        Backend.waitUntil(() -> symptoms.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("头颈部", "腹部"), rowTexts(screen, parts, R.id.tv_body));
        assertEquals(Arrays.asList("头痛发热", "咽喉肿痛"), rowTexts(screen, symptoms, R.id.tv_disease));

        tapRow(screen, parts, 1);
        assertEquals(Arrays.asList("腹泻", "胃痛反酸"), rowTexts(screen, symptoms, R.id.tv_disease));
        tapRow(screen, symptoms, 0);
        Intent intent = next(SelfHelpProductListActivity.class);
        assertEquals("2", intent.getStringExtra("KEY_PARTWORD_IDS"));
        assertEquals("腹泻", intent.getStringExtra("KEY_NAME"));
        // the filter's tags come along, 腹部 and its 腹泻 marked
        List<TagInfo> tags = (List<TagInfo>) intent.getSerializableExtra("KEY_DATA");
        assertEquals(true, tags.get(1).isSelected && tags.get(1).tagInfoList.get(0).isSelected);
    }

    @Test
    public void departmentShowsItsDiseasesAndADiseaseOpensItsDrugs() {
        CategoryNavigator.openSelfHelpFindDrug();
        SelfHelpFindDrugActivity screen = open(SelfHelpFindDrugActivity.class, next(SelfHelpFindDrugActivity.class));
        ViewPager pages = screen.findViewById(R.id.self_help_find_drug_vp);
        pages.setCurrentItem(1);
        Backend.waitUntil(() -> screen.findViewById(R.id.department_disease_rv) != null);
        RecyclerView departments = screen.findViewById(R.id.department_rv);
        RecyclerView groups = screen.findViewById(R.id.department_disease_rv);
        Backend.waitUntil(() -> groups.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("内科", "儿科"), rowTexts(screen, departments, R.id.item_department_name_tv));
        assertEquals(Arrays.asList("呼吸内科", "消化内科"), rowTexts(screen, groups, R.id.item_department_disease_title_tv));

        tapRow(screen, departments, 1);
        assertEquals(Arrays.asList("小儿常见病"), rowTexts(screen, groups, R.id.item_department_disease_title_tv));
        tapRow(screen, departments, 0);
        ViewGroup diseases = row(screen, groups, 0).findViewById(R.id.item_department_disease_tfl);
        layout(screen);
        diseases.getChildAt(1).performClick(); // 发热
        Intent intent = next(SelfHelpProductListActivity.class);
        assertEquals("102", intent.getStringExtra("KEY_DISEASE_IDS"));
        assertEquals("发热", intent.getStringExtra("KEY_NAME"));
    }
}
