package PritaVex;

public class NumericCell extends ValueCell
{
	Value mean;
	 
	public NumericCell(){
		super(null);
		initialize();
	}
	 
	@Override
	protected void initValue(){
		mean = new ScaledValue(0.0);
		setData(null);
	}
	 
	@Override
	protected ValueCell copy(){
		NumericCell copy = new NumericCell();
		copy.setData(getData());
		copy.mean = new ScaledValue(mean.getRawValue());
		return copy;
	}
	public Value getMean() {
		return mean;
	}
	public void setMean(Value mean) {
		this.mean = mean;
	}
}
