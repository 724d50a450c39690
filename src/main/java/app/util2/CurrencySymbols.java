/*
 * Maps a currency id to its display symbol. The table is loaded from the job list provider on
 * first use, and unknown ids fall back to "$". The cache can also be seeded from outside through
 * setSymbolCache, but only while it is still empty.
 */
package app.util2;

import kotlin.jvm.internal.Intrinsics;
import app.jobs3.JobListProvider;
import api.response.CurrencyEntry;

import com.zoho.zohoflow.ServiceFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

public final class CurrencySymbols {
    public static final CurrencySymbols INSTANCE = new CurrencySymbols();
    /**
     * Starts empty. Emptiness is the only sign that the table still needs loading, so if the
     * provider returns no entries, every getSymbol call loads again.
     */
    private static Map symbolCache = MapsKt.emptyMap();

    private CurrencySymbols() {
    }

    public final String getSymbol(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        if (symbolCache.isEmpty()) {
            JobListProvider provideCurrencySymbol = ServiceFactory.getJobListProvider();
            Intrinsics.checkNotNullExpressionValue(provideCurrencySymbol, "provideCurrencySymbol(...)");
            Iterable currencies = provideCurrencySymbol.loadJobs();
            Collection results = new ArrayList(CollectionsKt.collectionSizeOrDefault(currencies, 10));
            Iterator iterator = currencies.iterator();
            Map symbols = new LinkedHashMap();
            while (iterator.hasNext()) {
                CurrencyEntry currencyEntry = (CurrencyEntry) iterator.next();
                // If two entries share an id, the later entry's symbol replaces the earlier one.
                results.add(symbols.put(currencyEntry.getId(), currencyEntry.getSymbol()));
            }
            symbolCache = symbols;
        }
        String symbol = (String) symbolCache.get(id);
        return symbol == null ? "$" : symbol;
    }

    public final void setSymbolCache(Map value) {
        Intrinsics.checkNotNullParameter(value, "value");
        if (symbolCache.isEmpty()) {
            symbolCache = value;
        }
    }
}
