package PritaVex;

public interface ExtendedCallback extends BaseCallback
{
	// marker interface
}
