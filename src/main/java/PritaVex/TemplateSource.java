package PritaVex;

/** Where a script template comes from. */
interface TemplateSource {
	Template getTemplate();
	void setContext(ODataContext context) throws FormatException;
}
