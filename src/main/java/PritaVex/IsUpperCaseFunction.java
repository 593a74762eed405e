package PritaVex;

public class IsUpperCaseFunction extends SingleValueFormatter implements ValueResolver
{
	@Override
	public String format(String value, String[] parameters) throws FormatException
	{
	    String returnTrue = (parameters != null && parameters.length > 0) ? parameters[0] : "true";
	    String returnFalse = (parameters != null && parameters.length > 1) ? parameters[1] : "false";
	    
		if (StringUtils.isEmpty(value))
		{
			return returnFalse;
		}

		for (int i = 0; i < value.length(); i++)
		{
			if (! Character.isUpperCase(value.charAt(i)))
				return returnFalse;
		}

		return returnTrue;
	}
}
