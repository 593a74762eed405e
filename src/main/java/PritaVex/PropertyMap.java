package PritaVex;

import java.util.HashMap;

/** The provider's configuration values by key; a key may be set to null. */
public class PropertyMap extends HashMap<ConfigKey, Object> {
}
