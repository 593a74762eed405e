package PritaVex;

/** The cache settings an attribute map is made with. */
class CacheConfig {
}
