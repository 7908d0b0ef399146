/*
 * Wraps symbol data: SymbolRef pairs a name with an int index, SymbolListRef keeps a list of
 * Symbol, and three nested classes have no members.
 */
package com.galnevex.risehill.state;

import com.galnevex.risehill.bean.Symbol;

import java.util.List;

/**
 * Holder classes for symbol data.
 */
public class SymbolHolders {

    // Index defaults to 0 when only a name is given
    public static class SymbolRef {
        private String name;
        private int index = 0;

        public SymbolRef(String name) {
            this.name = name;
        }

        /**
         * Index comes before the name here; no range check is made, so negative values are kept.
         */
        public SymbolRef(int index, String name) {
            this.index = index;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public int getIndex() {
            return index;
        }
    }

    public static class SymbolListRef {
        /**
         * Holds the caller's list itself, not a copy, so changes to it show through getSymbols.
         */
        private List<Symbol> symbols;

        public SymbolListRef(List<Symbol> symbols) {
            this.symbols = symbols;
        }

        public List<Symbol> getSymbols() {
            return symbols;
        }
    }

    public static class Spacer {
    }

    public static class Holder {
    }

    public static class Gap {
    }
}
