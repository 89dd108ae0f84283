package com.alrizo.nortenix.component_category.ui.fragment;

import java.util.List;

// Around-advice closure that runs the woven body of FindDrugByDepartmentFragment
public class FindDrugByDepartmentClosure1 extends f.a.b.a.a_2 {
    public FindDrugByDepartmentClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object d(Object[] args) {
        Object[] args2 = this.a;
        FindDrugByDepartmentFragment._navigate$_aroundBody0((FindDrugByDepartmentFragment) args2[0], (String) args2[1], (String) args2[2], (String) args2[3], (List) args2[4], (f.a.a.a_2) args2[5]);
        return null;
    }
}
