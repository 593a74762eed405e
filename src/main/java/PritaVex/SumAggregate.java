/*
 * Sum window function: evaluateFrame stores the frame's value into the running cell, either by
 * widening small raw integers or by evaluating the expression against the frame, then commits the
 * cell.
 */
package PritaVex;

public class SumAggregate  extends WindowFunction{
	
    public SumAggregate( AggregateSpec aggregate, ColumnMeta outputCol, ConnectionContext context ){
        super( aggregate, outputCol, context );
    }

    @Override 
    protected Value evaluateFrame( ValueCell expression, Value frameValue ) throws Exception{
       
    	if(expression.isRawValue()){
    		Object value = frameValue.getValue();
    		int dataType = frameValue.getDataType();
    		
    		// INT and SHORT become Long and BYTE becomes Integer, so a raw Short 7 is stored as
    		// Long 7; other types pass through unchanged.
    		if(dataType == Evaluator.NumberType.INT.getCode()){
    			value = Long.valueOf((Integer)value);
    		}else if(dataType == Evaluator.NumberType.SHORT.getCode()){
    			value = Long.valueOf((Short)value);
    		}else if(dataType == Evaluator.NumberType.BYTE.getCode()){
    			value = Integer.valueOf((Byte)value);
    		}
    		expression.setValue(value);
    	} else {
            Value calcResult = Evaluator.evaluate(expression, frameValue, getDataContext());
            expression.setValue( calcResult.getValue());
    	}
	
        expression.commit();
        return expression;
    }
    
	@Override
	public int windowSize(){
		int result = super.windowSize();
		// Remaps the base size code: -6 becomes 4, both 4 and 5 become -5, others stay.
		switch(result) {
		  case -6:
			  result = 4;
			  break;
		  case 4:
			  result = -5;
			  break;
		  case 5:
			  result = -5;
			  break;
		  default :
		}
		
		return result;		
	}

	@Override
	public int getMaxValue(int tableColumn, boolean byRows) {
		// The caller's byRows is ignored; it is false only for table column 3.
		return super.getMaxValue(tableColumn, tableColumn == 3 ? false : true);
	}	
	
	@Override
	public int getRangeValue(int offset, int tableColumn, boolean byRows) {
		// Here the flag depends on offset rather than tableColumn, and is false only when offset
		// is 3.
		return super.getRangeValue(offset, tableColumn, offset == 3 ? false : true);
	}

	@Override
	public boolean isDistinctAllowed() {
		return true;
	}
}
