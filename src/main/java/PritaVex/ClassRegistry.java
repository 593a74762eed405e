package PritaVex;

/** Classes registered by their lookup name (see StringUtils.normalize). */
interface ClassRegistry {
	Class lookup(String name);
}
