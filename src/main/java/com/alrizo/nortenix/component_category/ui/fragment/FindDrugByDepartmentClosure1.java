package com.alrizo.nortenix.component_category.ui.fragment;

import java.util.List;

// Around-advice closure that runs the woven body of FindDrugByDepartmentFragment
public class FindDrugByDepartmentClosure1 extends org.aspectj.runtime.internal.AroundClosure {
    public FindDrugByDepartmentClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        FindDrugByDepartmentFragment._navigate$_aroundBody0((FindDrugByDepartmentFragment) state[0], (String) state[1], (String) state[2], (String) state[3], (List) state[4], (org.aspectj.lang.JoinPoint) state[5]);
        return null;
    }
}
