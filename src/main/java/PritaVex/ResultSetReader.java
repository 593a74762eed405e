package PritaVex;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class ResultSetReader
{
	private ResultSet resultSet = null;
	private List<String> columnLabels = null;
	private int rowIndex = -1;
	private Statement statement;

	public ResultSetReader(ResultSet resultSet) throws Exception
	{
	    this(null, resultSet);
	}
	
	public ResultSetReader(Statement statement, ResultSet resultSet) throws Exception
	{
		this.resultSet = resultSet;
		this.statement = statement;

		readColumnLabels();
	}

	private void readColumnLabels() throws Exception
	{
		columnLabels = new ArrayList<String>();
		
		ResultSetMetaData metaData = resultSet.getMetaData();
			
		int columns = metaData.getColumnCount();

		for (int i = 1; i <= columns; i++)
			columnLabels.add(metaData.getColumnLabel(i));
	}

	public boolean next() throws Exception
	{
		rowIndex++;

		return resultSet.next();
	}

	public void close() throws Exception
	{
		try
		{
			resultSet.close();
		}
		finally
		{
			//close the statement as well, if one was given
			if (statement != null){
			   try
			   {
			      statement.close();
			   }
			   catch (Exception ignore) {}
			}
		}
	}

	public String getString(String columnLabel) throws Exception
	{
		return getString(columnLabel, null);
	}

	public String getString(String columnLabel, String defaultValue) throws Exception
	{
		String label = resolveColumn(columnLabel);

		if (StringUtils.isEmpty(label))
			return defaultValue;
		else
			return StringUtils.defaultIfNull(resultSet.getString(label), defaultValue);
	}

	public boolean getBoolean(String columnLabel) throws Exception
	{
		return getBoolean(columnLabel, false);
	}
	
	public boolean getBoolean(String columnLabel, boolean defaultValue) throws Exception
	{
		String label = resolveColumn(columnLabel);

		if (StringUtils.isEmpty(label))
			return defaultValue;
		else
			return resultSet.getObject(label) == null ? defaultValue : resultSet.getBoolean(label);
	}
	
	public int getInt(String columnLabel) throws Exception
	{
		return getInt(columnLabel, -1);
	}

	public int getInt(String columnLabel, int defaultValue) throws Exception
	{
		int value = defaultValue;

		String label = resolveColumn(columnLabel);

		if (StringUtils.isEmpty(label))
			return defaultValue;
		else {
		   //Must check, or it "may be" returned as a zero(0)
		   if (resultSet.getObject(label) == null) {
		      value = defaultValue;
		   }   
		   else {		      
      	   value = resultSet.getInt(label);
		   }
		   
		   return value;
		}
	}

    public short getShort(String columnLabel) throws Exception
    {
        return getShort(columnLabel, (short)-1);
    }

    public short getShort(String columnLabel, short defaultValue) throws Exception
    {
        short value = defaultValue;

        String label = resolveColumn(columnLabel);

        if (StringUtils.isEmpty(label))
            return defaultValue;
        else {
           //Must check, or it "may be" returned as a zero(0)
           if (resultSet.getObject(label) == null) {
              value = defaultValue;
           }   
           else {             
               value = resultSet.getShort(label);
           }
           
           return value;
        }
    }
    
	public String getString(int columnIndex) throws Exception
	{
		return getString(columnIndex, null);
	}

	public String getString(int columnIndex, String defaultValue) throws Exception
	{
		if (isInvalidIndex(columnIndex))
			return defaultValue;

		return StringUtils.defaultIfNull(resultSet.getString(columnIndex), defaultValue);
	}

	public boolean getBoolean(int columnIndex) throws Exception
	{
		return getBoolean(columnIndex, false);
	}
	
	public boolean getBoolean(int columnIndex, boolean defaultValue) throws Exception
	{
		if (isInvalidIndex(columnIndex))
			return defaultValue;

		return resultSet.getObject(columnIndex) == null ? defaultValue : resultSet.getBoolean(columnIndex);
	}

	public int getInt(int columnIndex) throws Exception
	{
	   return getInt(columnIndex, -1);
	}
		
	public int getInt(int columnIndex, int defaultValue) throws Exception
	{
		int value = defaultValue;
		
		if (isInvalidIndex(columnIndex))
			return defaultValue; 
		else {
		   //Must check, or it "may be" returned as a zero(0)
		   if (resultSet.getObject(columnIndex) == null) {
		      value = defaultValue; 
		   }
		   else {
               value = resultSet.getInt(columnIndex);
		   }
		    	   
		   return value;
		}
	}

	public List<String> getColumnLabels()
	{
		return columnLabels;
	}
	
	private String resolveColumn(String columnLabel) throws Exception {
	   if (columnLabels != null && !StringUtils.isEmpty(columnLabel)) {
   	    //try an exact match first
   	    if (columnLabels.contains(columnLabel))
   	    {
   		   return columnLabel;
   	    }

        //search in-sensitively...
   	    for (int i = 0; i < columnLabels.size(); i++)
   	    {
   		   if (StringUtils.equalsIgnoreCase(columnLabels.get(i), columnLabel))
   		   {
	   		  return columnLabels.get(i);
		   }
        }
    }

	return null;
	}
	
	private boolean isInvalidIndex(int columnIndex) {
	   return (columnIndex <= 0 || columnIndex > columnLabels.size());
	}
}
