package PritaVex;

public class NumericCell extends ValueCell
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
	protected ValueCell copy(){
		NumericCell expr = new NumericCell();
		expr.setData(getData());
		expr.value = new ScaledValue(value.getRawValue());
		return expr;
	}
	public Value getMean() {
		return value;
	}
	public void setValue(Value value) {
		this.value = value;
	}
}
