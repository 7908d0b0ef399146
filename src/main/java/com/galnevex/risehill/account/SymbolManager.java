/*
 * Holds the in-memory catalogue of trading symbols: a map from symbol code to Symbol, a map from
 * name to code, the user's group, and a key-to-double store. load fills the maps from a user's
 * symbol list, carrying over the last quotes from the copy persisted in Hawk. It then writes the
 * map back to Hawk and posts "UPDATE_SYMBOL" on RxBus. getSymbol, findByName and getPriceQuote
 * return null for unknown entries, including before any load. getSymbolMap and getNameMap hand out
 * the live maps, so changes through them affect every caller.
 */
package com.galnevex.risehill.account;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.galnevex.risehill.bean.MtUser;
import com.galnevex.risehill.bean.Price;
import com.galnevex.risehill.bean.Symbol;
import com.galnevex.risehill.cache.KChartCache;
import com.galnevex.risehill.corelibs.baserx.RxBus;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 品种管理器
 */
public class SymbolManager {

    /**
     * Keyed by symbol code. findByName resolves a name to a code through nameToSymbol, then looks
     * that code up here.
     */
    private Map<String, Symbol> symbols = new HashMap<>();
    private Map<String, String> nameToSymbol = new HashMap<>();

    private MtUser.Group group;
    /**
     * Filled through putValue. getValue returns 0 for a missing key, so a stored 0 and an absent
     * key look the same.
     */
    private Map<String, Double> values = new HashMap<>();

    private static class Holder {
        private static SymbolManager INSTANCE = new SymbolManager();
    }

    private SymbolManager() {
        // for singleton
    }

    public static SymbolManager getInstance() {
        if (Holder.INSTANCE == null) {
            Holder.INSTANCE = new SymbolManager();
        }
        return Holder.INSTANCE;
    }

    /**
     * Reads the map load saved under "KEY_SYMBOL_LIST" and returns its values as a new list in the
     * map's iteration order. Returns null when nothing is cached or parsing throws
     * JsonSyntaxException.
     */
    public ArrayList<Symbol> getCachedSymbols() {
        ArrayList<Symbol> symbols = null;
        try {
            // load() caches the symbols as a map keyed by symbol code
            Map<String, Symbol> cached = Hawk.get("KEY_SYMBOL_LIST");
            if (cached != null) {
                symbols = new ArrayList<>(cached.values());
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return symbols;
    }

    /**
     * Uses String.compareTo on the symbol codes, so the order follows char codes. For example,
     * "EURUSD" comes before "XAUUSD", and uppercase letters sort before lowercase ones.
     */
    private static int compareSymbols(Symbol s1, Symbol s2) {
        return s1.getSymbol().compareTo(s2.getSymbol());
    }

    private void sortSymbols(List<Symbol> symbols) {
        Collections.sort(symbols, (symbol, symbol1) -> compareSymbols(symbol, symbol1));
    }

    /**
     * Returns a new list, so sorting or editing it leaves the map untouched, but the Symbol
     * objects are shared.
     */
    public List<Symbol> getSymbolList() {
        return new ArrayList<>(symbols.values());
    }

    public Map<String, Symbol> getSymbolMap() {
        return symbols;
    }

    public Map<String, String> getNameMap() {
        return nameToSymbol;
    }

    public String getSymbolName(String symbol) {
        return symbols.get(symbol)
        .getName();
    }

    public Symbol findByName(String name) {
        if (nameToSymbol != null) {
            String symbol = nameToSymbol.get(name);
            if (symbol != null) {
                return symbols.get(symbol);
            }
        }
        return null;
    }

    public Symbol getSymbol(String symbol) {
        return symbols.get(symbol);
    }

    /**
     * Copies the quote fields into a new Price, so later changes to the Symbol do not show in it.
     * Returns null for an unknown code.
     */
    public Price getPriceQuote(String symbol) {
        Symbol target = getSymbol(symbol);
        if (target == null) {
            return null;
        }
        Price price = new Price();
        price.setAsk(target.getAsk());
        price.setBid(target.getBid());
        price.setAskChange(target.getAskChange());
        price.setBidChange(target.getBidChange());
        price.setDigits(target.getDigits());
        return price;
    }

    public void putValue(String key, double value) {
        values.put(key, value);
    }

    public double getValue(String key) {
        Double value = values.get(key);
        if (value == null) {
            return 0;
        }
        return value;
    }

    public MtUser.Group getGroup() {
        return group;
    }

    private boolean loaded;

    private boolean isLoaded() {
        return this.loaded;
    }

    /**
     * Does nothing for a null user. Entries are added to the existing maps and never removed, so
     * symbols from an earlier load remain.
     */
    public void load(MtUser user, Context context) {
        if (user == null) {
            return;
        }
        loaded = true;
    group = user.getGroup();
        List<Symbol> symbolList = user.getSymbols();
        // The previous cache must be read here, before the same key is overwritten at the end of
        // this method.
        Map<String, Symbol> oldCachedSymbols = (Map<String, Symbol>) Hawk.get("KEY_SYMBOL_LIST");
        if (symbolList != null) {
            for (int i = 0; i < symbolList.size(); i++) {
                Symbol symbol = symbolList.get(i);
                // Each symbol's digits are stored in KChartCache. If the old cache holds a symbol
                // with the same code, that symbol's ask, bid and their changes are copied onto the
                // new object.
                KChartCache.setDigit(context, symbol.getSymbol(), symbol.getDigits());
                if (oldCachedSymbols != null && oldCachedSymbols.size() > 0) {
                    Symbol oldSymbol = oldCachedSymbols.get(symbol.getSymbol());
                    if (oldSymbol != null) {
                        // 沿用本地缓存的报价数据
                        symbol.setAsk(oldSymbol.getAsk());
                        symbol.setAskChange(oldSymbol.getAskChange());
                        symbol.setBid(oldSymbol.getBid());
                        symbol.setBidChange(oldSymbol.getBidChange());
                    }
                }
                // If two symbols share a name, the later one in the list wins in nameToSymbol.
                nameToSymbol.put(symbol.getName(), symbol.getSymbol());
                symbols.put(symbol.getSymbol(), symbol);
            }
        }
        else if (oldCachedSymbols != null) {
            symbols.putAll(oldCachedSymbols);
            for (Symbol symbol : symbols.values()) {
                nameToSymbol.put(symbol.getName(), symbol.getSymbol());
            }
        }

        // 将品种信息缓存
        Hawk.put("KEY_SYMBOL_LIST", symbols);

        // Posted only after both maps and the cache are updated, so subscribers reacting to it see
        // the new state.
        RxBus.getInstance()
                .post("UPDATE_SYMBOL", "");
    }

    public void release() {

    }
}
