package PritaVex;

import java.io.InputStream;

class UnsupportedTemplate implements TemplateSource
{

	public UnsupportedTemplate(String url, String tenant_path) throws FormatException
	{
		throw new FormatException("rsb:rich_template", "Not supported in this edition.");
	}

	@Override
	public Template getTemplate()
	{
		return null;
	}

	@Override
	public void setContext(ODataContext context) throws FormatException
	{
		throw new FormatException("rsb:rich_template", "Not supported in this edition.");
	}

	public void load() throws FormatException
	{
		throw new FormatException("rsb:rich_template", "Not supported in this edition.");
	}

	public void load(InputStream input) throws FormatException
	{
		throw new FormatException("rsb:rich_template", "Not supported in this edition.");
	}
}
