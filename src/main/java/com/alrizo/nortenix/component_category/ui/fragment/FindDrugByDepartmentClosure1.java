package com.alrizo.nortenix.component_category.ui.fragment;

import java.util.List;

// Around-advice closure that runs the woven body of FindDrugByDepartmentFragment
public class FindDrugByDepartmentClosure1 extends org.aspectj.runtime.internal.AroundClosure {
    public FindDrugByDepartmentClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] args2 = this.state;
        FindDrugByDepartmentFragment._navigate$_aroundBody0((FindDrugByDepartmentFragment) args2[0], (String) args2[1], (String) args2[2], (String) args2[3], (List) args2[4], (org.aspectj.lang.JoinPoint) args2[5]);
        return null;
    }
}
