/*
 * Converts body-part and department trees into a uniform two-level TagInfo tree. The overloads
 * that take selectedId first mark each matching node and its ancestors as selected on the input
 * objects themselves, then build tags from those flags. The inputs are therefore mutated, and no
 * flag is ever cleared. Body parts keep their top level as the parent tags. Departments skip their
 * top level and use its children as the parent tags. Every child tag gets a null tagInfoList.
 */
package com.alrizo.nortenix.component_category.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 标签信息
 */

public class TagInfo implements Serializable {

    public String id;
    public String name;
    public boolean isSelected = false;
    public List<TagInfo> tagInfoList;

    /**
     * The child list is stored by reference; leaf tags pass null here.
     */
    public TagInfo(String id, String name, List<TagInfo> tagInfoList, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.tagInfoList = tagInfoList;
        this.isSelected = isSelected;
    }

    /**
     * 处理部位数据
     *
     * @param bodyPartList 部位数据
     */
    public static List<TagInfo> transformByBodyParts(List<BodyPart> bodyPartList) {
        List<TagInfo> firstTagInfoList = new ArrayList<>();
        for (BodyPart firstBodyPart : bodyPartList) {
            // The parent flag comes straight from the stored isSelected. Children are copied only
            // one level deep, so any deeper levels are dropped, and each top-level bodyPartList
            // must be non-null.
            firstTagInfoList.add(new TagInfo(firstBodyPart.id, firstBodyPart.name, getTagListByBodyParts(firstBodyPart.bodyPartList), firstBodyPart.isSelected));
        }
        return firstTagInfoList;
    }

    /**
     * 处理部位数据
     *
     * @param bodyPartList 部位数据
     * @param selectedId   选中的id
     */
    public static List<TagInfo> transformByBodyParts(List<BodyPart> bodyPartList, String selectedId) {
        // 设置选中的数据
        for (BodyPart firstBodyPart : bodyPartList) {
            // Only second-level ids are matched, so an id that names a top-level part selects
            // nothing. selectedId must be non-null. The break ends the search only within the
            // current parent. If the same id appears under two parents, both parents are marked.
            for (BodyPart secondBodyPart : firstBodyPart.bodyPartList) {
                if (selectedId.equals(secondBodyPart.id)) {
                    secondBodyPart.isSelected = true;
                    firstBodyPart.isSelected = true;
                    break;
                }
            }
        }

        // The construction is the same as in the single-argument overload, but it now reads the
        // flags that were just set.
        List<TagInfo> firstTagInfoList = new ArrayList<>();
        for (BodyPart firstBodyPart : bodyPartList) {
            firstTagInfoList.add(new TagInfo(firstBodyPart.id, firstBodyPart.name, getTagListByBodyParts(firstBodyPart.bodyPartList), firstBodyPart.isSelected));
        }
        return firstTagInfoList;
    }

    /**
     * 处理科室数据
     *
     * @param departmentList 科室数据
     */
    public static List<TagInfo> transformByDepartments(List<Department> departmentList) {
        List<TagInfo> tagInfoList = new ArrayList<>();
        for (Department firstDepartment : departmentList) {
            // Top-level departments act only as containers. Each second-level department becomes a
            // parent tag whose selection is derived from whether any of its third-level children
            // is selected, not from its own flag.
            for (Department secondDepartment : firstDepartment.departmentList) {
                tagInfoList.add(new TagInfo(secondDepartment.id, secondDepartment.name, getTagListByDepartments(secondDepartment.departmentList), getDepartmentListSelected(secondDepartment.departmentList)));
            }
        }

        return tagInfoList;
    }

    /**
     * 处理科室数据
     *
     * @param departmentList 科室数据
     * @param selectedId     选中的id
     */
    public static List<TagInfo> transformByDepartments(List<Department> departmentList, String selectedId) {
        // 设置选中的数据
        for (Department department : departmentList) {
            // Only third-level ids are matched. On a hit, the child, its parent and the top-level
            // department are all flagged. The break leaves only the innermost loop, so the
            // remaining parents are still scanned.
            for (Department firstDepartment : department.departmentList) {
                for (Department secondDepartment : firstDepartment.departmentList) {
                    if (selectedId.equals(secondDepartment.id)) {
                        secondDepartment.isSelected = true;
                        firstDepartment.isSelected = true;
                        department.isSelected = true;
                        break;
                    }
                }
            }
        }

        List<TagInfo> tagInfoList = new ArrayList<>();
        for (Department firstDepartment : departmentList) {
            for (Department secondDepartment : firstDepartment.departmentList) {
                tagInfoList.add(new TagInfo(secondDepartment.id, secondDepartment.name, getTagListByDepartments(secondDepartment.departmentList), getDepartmentListSelected(secondDepartment.departmentList)));
            }
        }

        return tagInfoList;
    }

    /**
     * 获取科室的选中状态
     */
    private static boolean getDepartmentListSelected(List<Department> departmentList) {
        // Returns true at the first selected entry. An empty list yields false, and a null list
        // throws.
        boolean isSelected = false;

        for (Department department : departmentList) {
            if (department.isSelected) {
                isSelected = true;
                break;
            }
        }

        return isSelected;
    }

    /**
     * Builds leaf tags with null children, copying each stored isSelected flag.
     */
    private static List<TagInfo> getTagListByBodyParts(List<BodyPart> bodyPartList) {
        List<TagInfo> tagInfoList = new ArrayList<>();

        for (BodyPart bodyPart : bodyPartList) {
            tagInfoList.add(new TagInfo(bodyPart.id, bodyPart.name, null, bodyPart.isSelected));
        }

        return tagInfoList;
    }

    /**
     * Builds department leaf tags in the same way: null children and the stored flag copied.
     */
    private static List<TagInfo> getTagListByDepartments(List<Department> departmentList) {
        List<TagInfo> tagInfoList = new ArrayList<>();

        for (Department department : departmentList) {
            tagInfoList.add(new TagInfo(department.id, department.name, null, department.isSelected));
        }

        return tagInfoList;
    }
}
