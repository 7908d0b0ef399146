/*
 * Pairs a Group's settings with a list of Symbol objects. Both are plain references stored by the
 * setters and returned as is by the getters.
 */
package com.galnevex.risehill.bean;

import java.util.List;

public class MtUser {

    private Group group;
    /**
     * Null until setSymbols runs; the getter returns the same list instance that was set.
     */
    private List<Symbol> symbols;

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public List<Symbol> getSymbols() {
        return symbols;
    }

    public void setSymbols(List<Symbol> symbols) {
        this.symbols = symbols;
    }

    /**
     * Static nested holder for a group's name and its integer settings for default leverage,
     * margin call, stop-out and maximum position lots, with no checks on their ranges.
     */
    public static class Group {
        private String name;
        private int default_leverage;
        private int margin_call;
        private int margin_stopout;
        private int limitPositionMaxLots;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getDefault_leverage() {
            return default_leverage;
        }

        public void setDefault_leverage(int default_leverage) {
            this.default_leverage = default_leverage;
        }

        public int getMargin_call() {
            return margin_call;
        }

        public void setMargin_call(int margin_call) {
            this.margin_call = margin_call;
        }

        public int getMargin_stopout() {
            return margin_stopout;
        }

        public void setMargin_stopout(int margin_stopout) {
            this.margin_stopout = margin_stopout;
        }

        public int getLimitPositionMaxLots() {
            return limitPositionMaxLots;
        }

        public void setLimitPositionMaxLots(int limitPositionMaxLots) {
            this.limitPositionMaxLots = limitPositionMaxLots;
        }
    }
}
