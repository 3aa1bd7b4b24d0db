/*
 * Holds the data gathered while creating an account as one Serializable object: the code delivery
 * details, a Cognito user name, a confirmed flag and, for company accounts, email, company name,
 * vatId and an address. The first constructor marks a personal account with empty strings and no
 * address; the second marks a company account and keeps Address.Clone of the given address.
 * buildCompany turns the company data into a Company and returns null for a personal account.
 */
package de.quadato.smokerapp.fragments.signin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.iotapi.account.Company;
import de.quadato.iotapi.location.Address;
import de.quadato.smokerapp.core.userpool.UserCodeDeliveryDetails;

import java.io.Serializable;

final class CreationDetails
    implements
        Serializable
{
    private static final long serialVersionUID = -6499000948652018893L;

    private final boolean              company;
    private final Address address;

    private final String email;

    private final String companyName;
    private final String vatId;

    /**
     * Starts false; only setUserConfirmed and resetUserConfirmed change it, so the flag can be
     * switched back off.
     */
    private       boolean userConfirmed;

    private final UserCodeDeliveryDetails deliveryDetails;
    /**
     * Never null: it starts empty and the setter turns null into an empty string.
     */
    private       String              cognitoUsername = "";

    public CreationDetails( @NonNull final UserCodeDeliveryDetails deliveryDetails )
    {
        super();
        this.company = false;
        this.address = null;
        this.email = "";
        this.companyName = "";
        this.vatId = "";
        this.deliveryDetails = deliveryDetails;
    }

    public CreationDetails( @NonNull final UserCodeDeliveryDetails deliveryDetails, final String email, final String companyName, final String vatId, final Address address )
    {
        super();
        this.company = true;
        this.address = Address.Clone( address );
        this.email = email;
        this.companyName = companyName;
        this.vatId = vatId;
        this.deliveryDetails = deliveryDetails;
    }

    public UserCodeDeliveryDetails getDeliveryDetails( )
    {
        return this.deliveryDetails;
    }

    public boolean isUserConfirmed( )
    {
        return this.userConfirmed;
    }

    public void setCognitoUsername( final String cognitoUsername )
    {
        this.cognitoUsername = cognitoUsername == null ? "" : cognitoUsername;
    }

    public void setUserConfirmed( )
    {
        this.userConfirmed = true;
    }

    public void resetUserConfirmed( )
    {
        this.userConfirmed = false;
    }

    /**
     * Returns null for a personal account. For a company account it fills the address returned by
     * company.getAddress() field by field from the stored address: street, number, zip code, city
     * and country.
     */
    @Nullable
    public Company buildCompany( )
    {
        Company company = null;
        if (this.company)
        {
            company = new Company();

            company.setName(companyName);
            company.setVatId(this.vatId);
            company.getAddress().setStreetAddress(address.getStreetAddress());
            company.getAddress().setNumber(address.getNumber());
            company.getAddress().setZipCode(address.getZipCode());
            company.getAddress().setCity(address.getCity());
            company.getAddress().setCountry(address.getCountry());
        }
        return company;
    }

}
