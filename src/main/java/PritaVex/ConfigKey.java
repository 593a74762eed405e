package PritaVex;

/** The provider's configuration entries (see MetaDataConfig). */
public enum ConfigKey {
	AllowEvaluateCriteria, AllowQueryPassThroughForSP, AllowUpdatesWithoutKey, BatchOperationMode,
	CustomizedProcedureParameters, CustomizedProcedures, CustomizedSysTables, CustomizedTableTypeExtension,
	DataTypeExtensionClass, Dialect, ExpandCatalogSchemas, IdentifierCloseQuote, IdentifierOpenQuote,
	KeyProperties, NormalizationOptions, NumericFunctions, QueryFullMetadata, ServerSideFunctions,
	SourceResolvesFunctions, StringFunctions, SupportInsertSelect, SupportLocalDateTime, SupportMetaQueryFilter,
	SupportNoTableQuery, SupportPreparedQuerySchema, SupportSchemaOnlyQuery, SupportServerFuncWithSeparateParams,
	SupportTransaction, SupportsMetadataTableExactFilter, SupportsMultipleCatalogs, SupportsMultipleSchemas,
	SupportsNegativePrecisionScale, SystemFunctions, TimeDateFunctions, UseConnectionPooling
}
