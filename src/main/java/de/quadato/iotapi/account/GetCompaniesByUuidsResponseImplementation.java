package de.quadato.iotapi.account;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.CollectionsUtil;

import java.util.ArrayList;

class GetCompaniesByUuidsResponseImplementation extends ArrayList<CompanyEntry> implements GetCompaniesByUuidsResponse {

    // NOTE: the response array is deserialized as CompanyEntry[] and then wrapped into this list
    @JsonCreator
    public GetCompaniesByUuidsResponseImplementation(@JsonDeserialize(as = CompanyEntry[].class) final CompanyEntry[] entrys) {
        // Copies the deserialized CompanyEntry array into this list.
        super(CollectionsUtil.asArrayList(entrys));
    }

}
