package PritaVex;

/** A property table (see PropertyDefinitionSource); the editions' tables use either name. */
interface PropertyDescriptorProvider extends PropertyDefinitionSource {
}
