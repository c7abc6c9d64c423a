/* Stand-in for the Baidu map SDK's MKSuggestionResult: the names the MKSearch stand-in suggests. */
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKSuggestionResult {
    private final ArrayList<MKSuggestionInfo> suggestions;

    MKSuggestionResult(ArrayList<MKSuggestionInfo> suggestions) {
        this.suggestions = suggestions;
    }

    public int getSuggestionNum() {
        return suggestions.size();
    }

    public MKSuggestionInfo getSuggestion(int index) {
        return suggestions.get(index);
    }
}
