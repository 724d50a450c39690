package app.data.local;

import java.util.List;
import layouts.LayoutEntry;
import app.coroutine.context.e_2;

/**
 * Local store for service summaries and layout entries. Both methods take a continuation and
 * return Object.
 */
public interface LocalDataSource {
    Object getServices(String str, e_2 continuation);

    Object saveLayouts(List<LayoutEntry> list, e_2 continuation);
}
