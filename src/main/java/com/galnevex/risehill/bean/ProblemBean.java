/*
 * FAQ data in two levels: a ProblemBean is one category with its id, name and list of Problem
 * entries, and each Problem is a question with its answer, status, its own copy of category id and
 * name, and an isExpand flag kept for list display. Both levels compare by integer id, so sorting
 * a list puts categories, and questions within a category, in ascending id order.
 */
package com.galnevex.risehill.bean;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * 常见问题的一个分类：分类标识、名称和该分类下的问题。按分类标识排序。
 */
public class ProblemBean implements Comparable<ProblemBean> {

    private int TypeId;
    private String TypeName;
    private List<Problem> Problem;

    public ProblemBean(int typeId, String typeName, List<Problem> problem) {
        TypeId = typeId;
        TypeName = typeName;
        // The list is stored as given, not copied, so later changes to it show through getProblem.
        Problem = problem;
    }

    public int getTypeId() {
        return TypeId;
    }

    public String getTypeName() {
        return TypeName;
    }

    public List<Problem> getProblem() {
        return Problem;
    }

    @Override
    public int compareTo(@NonNull ProblemBean o) {
        // Integer.compare keeps the right sign even for ids near the int limits, where subtracting
        // would overflow; equal ids give 0, so a stable sort keeps their order.
        return Integer.compare(TypeId, o.TypeId);
    }

    /**
     * 一条问答。按 Id 排序。
     */
    public static class Problem implements Comparable<Problem> {
        private int Id;
        private String Question;
        private String Answer;
        /**
         * 0 启用
         */
        private int Status;
        private int TypeId;
        private String TypeName;
        /**
         * 列表中是否展开（界面状态）
         */
        private boolean isExpand;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getQuestion() {
            return Question;
        }

        public void setQuestion(String question) {
            Question = question;
        }

        public String getAnswer() {
            return Answer;
        }

        public void setAnswer(String answer) {
            Answer = answer;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public int getTypeId() {
            return TypeId;
        }

        public void setTypeId(int typeId) {
            TypeId = typeId;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String typeName) {
            TypeName = typeName;
        }

        public boolean isExpand() {
            return isExpand;
        }

        public void setExpand(boolean expand) {
            isExpand = expand;
        }

        @Override
        public int compareTo(@NonNull Problem o) {
            // Only Id counts here, so two questions with the same Id compare equal whatever their
            // text.
            return Integer.compare(Id, o.Id);
        }
    }
}
