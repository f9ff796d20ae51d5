// Stand-in for ksoap2-android (org.ksoap2), not the library itself.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

/**
 * An envelope whose body is a SoapObject. dotNet writes the parameters in the method's
 * namespace.
 */
public class SoapSerializationEnvelope extends SoapEnvelope
{
	public boolean dotNet;
	/**
	 * This has no effect here; ksoap2 writes xsi:type attributes when it is false.
	 */
	public boolean implicitTypes;

	public SoapSerializationEnvelope(int version)
	{
		super(version);
	}

	public void setOutputSoapObject(Object soapObject)
	{
		bodyOut = soapObject;
	}
}
