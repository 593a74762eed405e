package PritaVex;

public class NumericCell extends Expression
{
	Value value;
	 
	public NumericCell(){
		super(null);
		initialize();
	}
	 
	@Override
	protected void initValue(){
		value = new ScaledValue(0.0);
		setData(null);
	}
	 
	@Override
	protected Expression copy(){
		NumericCell expr = new NumericCell();
		expr.setData(getData());
		expr.value = new ScaledValue(value.getRawValue());
		return expr;
	}
	public Value getValue() {
		return value;
	}
	public void setValue(Value value) {
		this.value = value;
	}
}
