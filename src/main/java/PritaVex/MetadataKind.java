/*
 * Names the kinds of database metadata, from catalogs to foreign keys, plus Root.
 */
package PritaVex;

public enum MetadataKind
{
  Catalogs,  Schemas,  Tables,  Views,  Procedures,  Functions,  Columns,  Indexes,  SpParameters,  FunctionParameters,  PrimaryKeys,  ImportedForeignKeys,  ExportedForeignKeys,  Root;
}
