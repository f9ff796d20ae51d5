// Stand-in for the in-app billing helper library (package unnamed), not the library itself.
package unnamed;

/**
 * A completed purchase.
 */
public class Purchase
{
	private final String sku;

	public Purchase(String sku)
	{
		this.sku = sku;
	}

	public String getSku()
	{
		return sku;
	}
}
