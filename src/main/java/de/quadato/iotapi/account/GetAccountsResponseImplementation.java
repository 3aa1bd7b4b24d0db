package de.quadato.iotapi.account;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.CollectionsUtil;

import java.util.ArrayList;

@SuppressWarnings("unused")
class GetAccountsResponseImplementation extends ArrayList<Account> implements GetAccountsResponse {

    // NOTE: the response array is deserialized as Account[] and then wrapped into this list
    @JsonCreator
    public GetAccountsResponseImplementation(@JsonDeserialize(as = Account[].class) final Account[] items) {
        // The array Jackson produced is copied into this list through the ArrayList constructor.
        super(CollectionsUtil.asArrayList(items));
    }

}
