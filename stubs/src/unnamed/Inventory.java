// Stand-in for the in-app billing helper library (package unnamed), not the library itself.
package unnamed;

/**
 * Purchases owned by the user; none here.
 */
public class Inventory
{
	public Purchase getPurchase(String sku)
	{
		return null;
	}
}
