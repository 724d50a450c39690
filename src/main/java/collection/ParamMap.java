package collection;

import java.util.HashMap;

/**
 * Named string properties that go with a report.
 */
public class ParamMap extends HashMap<String, String> {
}
