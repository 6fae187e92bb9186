/*
 * Turns an English country or territory name into its international dialling code text. It tests
 * the name against a fixed chain of string literals and returns the code tied to the literal it
 * equals, such as "+49" for "Germany". dialCodeFor is the sole entry point: it stores its answer
 * in the lastCode field and then returns that field, so after each call the field holds the value
 * the caller received. A name that matches no branch produces an empty string, which is also the
 * field's value on a fresh instance before any lookup.
 */
package com.veltarel.dialcode;

/**
 * Each instance keeps its own lastCode, so a lookup on one instance never changes the field seen
 * on another. The mapping itself is fixed in code and cannot be extended at runtime.
 */
public class CountryDialCodes {
    /**
     * Package-private, so other classes in this package can read or overwrite it directly.
     * dialCodeFor assigns it on every path, including the unmatched one, so once a later lookup
     * finishes the field never still holds a code from an earlier call.
     */
    String lastCode = "";

    // Returns the dial code stored for the country name, or an empty string if none is known.
    public String dialCodeFor(String country) {
        // Matching uses String.equals, which is exact and case-sensitive: "germany", " Germany"
        // and "Germany " all miss every branch and end with an empty result. A null argument
        // throws NullPointerException on this first comparison, before any code is assigned.
        // Branches run top to bottom in alphabetical order of name, so a name near the end, or one
        // that matches nothing, is first compared against every earlier literal.
        if(country.equals("Afghanistan")) {
            // Every code in the chain is a plus sign followed by one to three digits, from "+1" to
            // "+998", so callers that format or store the result must not assume a fixed width.
            lastCode = "+93";
        }
        else if(country.equals("Albania")) {
            lastCode = "+355";
        }
        else if(country.equals("Algeria")) {
            lastCode = "+213";
        }
        else if(country.equals("American Samoa")) {
            lastCode = "+684";
        }
        else if(country.equals("Andorra")) {
            lastCode = "+376";
        }
        else if(country.equals("Angola")) {
            lastCode = "+244";
        }
        else if(country.equals("Anguilla")) {
            // The mapping is not one-to-one: this "+264" is also returned for "Namibia", so a code
            // cannot be turned back into a single country name by searching these values.
            lastCode = "+264";
        }
        else if(country.equals("Antarctica")) {
            lastCode = "+672";
        }
        else if(country.equals("Antigua and Barbuda")) {
            lastCode = "+268";
        }
        else if(country.equals("Argentina")) {
            lastCode = "+54";
        }
        else if(country.equals("Armenia")) {
            lastCode = "+374";
        }
        else if(country.equals("Aruba")) {
            lastCode = "+297";
        }
        else if(country.equals("Australia")) {
            // "+61" is returned here and again for "Christmas Island" and "Cocos Islands".
            lastCode = "+61";
        }
        else if(country.equals("Austria")) {
            lastCode = "+43";
        }
        else if(country.equals("Azerbaijan")) {
            lastCode = "+994";
        }
        else if(country.equals("Bahamas")) {
            lastCode = "+242";
        }
        else if(country.equals("Bahrain")) {
            lastCode = "+973";
        }
        else if(country.equals("Bangladesh")) {
            lastCode = "+880";
        }
        else if(country.equals("Barbados")) {
            // Shares "+246" with the "British Indian Ocean Territory" branch below, so grouping
            // results by code puts both names together.
            lastCode = "+246";
        }
        else if(country.equals("Belarus")) {
            lastCode = "+375";
        }
        else if(country.equals("Belgium")) {
            lastCode = "+32";
        }
        else if(country.equals("Belize")) {
            lastCode = "+501";
        }
        else if(country.equals("Benin")) {
            lastCode = "+229";
        }
        else if(country.equals("Bermuda")) {
            lastCode = "+441";
        }
        else if(country.equals("Bhutan")) {
            lastCode = "+975";
        }
        else if(country.equals("Bolivia")) {
            lastCode = "+591";
        }
        else if(country.equals("Bosnia and Herzegovina")) {
            lastCode = "+387";
        }
        else if(country.equals("Botswana")) {
            lastCode = "+267";
        }
        else if(country.equals("Brazil")) {
            lastCode = "+55";
        }
        else if(country.equals("British Indian Ocean Territory")) {
            lastCode = "+246";
        }
        else if(country.equals("British Virgin Islands")) {
            lastCode = "+284";
        }
        else if(country.equals("Bulgaria")) {
            lastCode = "+359";
        }
        else if(country.equals("Burkina Faso")) {
            lastCode = "+226";
        }
        else if(country.equals("Burundi")) {
            lastCode = "+257";
        }
        else if(country.equals("Cambodia")) {
            lastCode = "+855";
        }
        else if(country.equals("Cameroon")) {
            lastCode = "+237";
        }
        else if(country.equals("Canada")) {
            // Returns "+1", the same string as the "United States" branch. A caller that keeps
            // only the returned value cannot tell the two lookups apart.
            lastCode = "+1";
        }
        else if(country.equals("Cape Verde")) {
            lastCode = "+238";
        }
        else if(country.equals("Cayman Islands")) {
            lastCode = "+345";
        }
        else if(country.equals("Central African Republic")) {
            lastCode = "+236";
        }
        else if(country.equals("Chad")) {
            lastCode = "+235";
        }
        else if(country.equals("Chile")) {
            lastCode = "+56";
        }
        else if(country.equals("China")) {
            lastCode = "+86";
        }
        else if(country.equals("Christmas Island")) {
            // "+61" is also the result for "Australia" and "Cocos Islands", so three names share
            // this one code.
            lastCode = "+61";
        }
        else if(country.equals("Cocos Islands")) {
            lastCode = "+61";
        }
        else if(country.equals("Colombia")) {
            lastCode = "+57";
        }
        else if(country.equals("Comoros")) {
            lastCode = "+269";
        }
        else if(country.equals("Cook Islands")) {
            lastCode = "+682";
        }
        else if(country.equals("Costa Rica")) {
            lastCode = "+506";
        }
        else if(country.equals("Côte_d'Ivoire")) {
            // This branch needs the literal exactly as written, with the accented letter and an
            // underscore in place of a space. A name typed with a space or a plain "o" matches
            // nothing here, while the separate "Ivory Coast" branch returns the same "+225".
            lastCode = "+225";
        }
        else if(country.equals("Croatia")) {
            lastCode = "+385";
        }
        else if(country.equals("Cuba")) {
            lastCode = "+53";
        }
        else if(country.equals("Curacao")) {
            // Same "+599" as the "Netherlands Antilles" branch further down.
            lastCode = "+599";
        }
        else if(country.equals("Cyprus")) {
            lastCode = "+357";
        }
        else if(country.equals("Czech Republic")) {
            lastCode = "+420";
        }
        else if(country.equals("Democratic Republic of the Congo")) {
            lastCode = "+243";
        }
        else if(country.equals("Denmark")) {
            lastCode = "+45";
        }
        else if(country.equals("Djibouti")) {
            lastCode = "+253";
        }
        else if(country.equals("Dominica")) {
            lastCode = "+767";
        }
        else if(country.equals("Dominican Republic")) {
            // "Dominica" was tested just before this and returns a different code. Because equals
            // needs the whole string to match, the shorter name never captures "Dominican
            // Republic", so the order of these two branches only changes how many comparisons run.
            lastCode = "+809";
        }
        else if(country.equals("East Timor")) {
            // Shares "+670" with "Northern Mariana Islands".
            lastCode = "+670";
        }
        else if(country.equals("Ecuador")) {
            lastCode = "+593";
        }
        else if(country.equals("Egypt")) {
            lastCode = "+20";
        }
        else if(country.equals("El Salvador")) {
            lastCode = "+503";
        }
        else if(country.equals("Equatorial Guinea")) {
            lastCode = "+240";
        }
        else if(country.equals("Eritrea")) {
            lastCode = "+291";
        }
        else if(country.equals("Estonia")) {
            lastCode = "+372";
        }
        else if(country.equals("Ethiopia")) {
            lastCode = "+251";
        }
        else if(country.equals("Falkland Islands")) {
            lastCode = "+500";
        }
        else if(country.equals("Faroe Islands")) {
            lastCode = "+298";
        }
        else if(country.equals("Fiji")) {
            lastCode = "+679";
        }
        else if(country.equals("Finland")) {
            lastCode = "+358";
        }
        else if(country.equals("France")) {
            lastCode = "+33";
        }
        else if(country.equals("French Polynesia")) {
            lastCode = "+689";
        }
        else if(country.equals("Gabon")) {
            lastCode = "+241";
        }
        else if(country.equals("Gambia")) {
            lastCode = "+220";
        }
        else if(country.equals("Georgia")) {
            lastCode = "+995";
        }
        else if(country.equals("Germany")) {
            // Worked trace: dialCodeFor("Germany") fails every earlier check, ending with France,
            // French Polynesia, Gabon, Gambia and Georgia. It then matches here, assigns "+49" and
            // skips every later branch, so "+49" is returned.
            lastCode = "+49";
        }
        else if(country.equals("Ghana")) {
            lastCode = "+233";
        }
        else if(country.equals("Gibraltar")) {
            lastCode = "+350";
        }
        else if(country.equals("Greece")) {
            lastCode = "+30";
        }
        else if(country.equals("Greenland")) {
            lastCode = "+299";
        }
        else if(country.equals("Grenada")) {
            lastCode = "+473";
        }
        else if(country.equals("Guam")) {
            lastCode = "+671";
        }
        else if(country.equals("Guatemala")) {
            lastCode = "+502";
        }
        else if(country.equals("Guernsey")) {
            // First of four names returning "+44"; the others are "Isle of Man", "Jersey" and
            // "United Kingdom".
            lastCode = "+44";
        }
        else if(country.equals("Guinea")) {
            lastCode = "+224";
        }
        else if(country.equals("Guinea-Bissau")) {
            // Reached only for the full hyphenated name. Plain "Guinea" was caught by the previous
            // branch, and "Guinea Bissau" without the hyphen matches nothing.
            lastCode = "+245";
        }
        else if(country.equals("Guyana")) {
            lastCode = "+592";
        }
        else if(country.equals("Haiti")) {
            lastCode = "+509";
        }
        else if(country.equals("Honduras")) {
            lastCode = "+504";
        }
        else if(country.equals("Hong Kong")) {
            lastCode = "+852";
        }
        else if(country.equals("Hungary")) {
            lastCode = "+36";
        }
        else if(country.equals("Iceland")) {
            lastCode = "+354";
        }
        else if(country.equals("India")) {
            lastCode = "+91";
        }
        else if(country.equals("Indonesia")) {
            lastCode = "+62";
        }
        else if(country.equals("Iran")) {
            lastCode = "+98";
        }
        else if(country.equals("Iraq")) {
            lastCode = "+964";
        }
        else if(country.equals("Isle of Man")) {
            lastCode = "+44";
        }
        else if(country.equals("Israel")) {
            lastCode = "+972";
        }
        else if(country.equals("Italy")) {
            lastCode = "+39";
        }
        else if(country.equals("Ivory Coast")) {
            // A second literal that also yields "+225", like the branch with the accented name and
            // underscore.
            lastCode = "+225";
        }
        else if(country.equals("Jamaica")) {
            lastCode = "+876";
        }
        else if(country.equals("Japan")) {
            lastCode = "+81";
        }
        else if(country.equals("Jersey")) {
            lastCode = "+44";
        }
        else if(country.equals("Jordan")) {
            lastCode = "+962";
        }
        else if(country.equals("Kazakhstan")) {
            // Shares "+7" with the "Russia" branch. "+7" and "+1" are the only single-digit codes
            // in the chain.
            lastCode = "+7";
        }
        else if(country.equals("Kenya")) {
            lastCode = "+254";
        }
        else if(country.equals("Kiribati")) {
            lastCode = "+686";
        }
        else if(country.equals("Kosovo")) {
            lastCode = "+383";
        }
        else if(country.equals("Kuwait")) {
            lastCode = "+965";
        }
        else if(country.equals("Kyrgyzstan")) {
            lastCode = "+996";
        }
        else if(country.equals("Laos")) {
            lastCode = "+856";
        }
        else if(country.equals("Latvia")) {
            lastCode = "+371";
        }
        else if(country.equals("Lebanon")) {
            lastCode = "+961";
        }
        else if(country.equals("Lesotho")) {
            lastCode = "+266";
        }
        else if(country.equals("Liberia")) {
            lastCode = "+231";
        }
        else if(country.equals("Libya")) {
            lastCode = "+218";
        }
        else if(country.equals("Liechtenstein")) {
            lastCode = "+423";
        }
        else if(country.equals("Lithuania")) {
            lastCode = "+370";
        }
        else if(country.equals("Luxembourg")) {
            lastCode = "+352";
        }
        else if(country.equals("Macao")) {
            lastCode = "+853";
        }
        else if(country.equals("Macedonia")) {
            lastCode = "+389";
        }
        else if(country.equals("Madagascar")) {
            lastCode = "+261";
        }
        else if(country.equals("Malawi")) {
            lastCode = "+265";
        }
        else if(country.equals("Malaysia")) {
            lastCode = "+60";
        }
        else if(country.equals("Maldives")) {
            lastCode = "+960";
        }
        else if(country.equals("Mali")) {
            lastCode = "+223";
        }
        else if(country.equals("Malta")) {
            lastCode = "+356";
        }
        else if(country.equals("Marshall Islands")) {
            lastCode = "+692";
        }
        else if(country.equals("Mauritania")) {
            lastCode = "+222";
        }
        else if(country.equals("Mauritius")) {
            lastCode = "+230";
        }
        else if(country.equals("Mayotte")) {
            // Same "+262" as "Reunion".
            lastCode = "+262";
        }
        else if(country.equals("Mexico")) {
            lastCode = "+52";
        }
        else if(country.equals("Micronesia")) {
            lastCode = "+691";
        }
        else if(country.equals("Moldova")) {
            lastCode = "+373";
        }
        else if(country.equals("Monaco")) {
            lastCode = "+377";
        }
        else if(country.equals("Mongolia")) {
            lastCode = "+976";
        }
        else if(country.equals("Montenegro")) {
            lastCode = "+382";
        }
        else if(country.equals("Montserrat")) {
            lastCode = "+664";
        }
        else if(country.equals("Morocco")) {
            // Same "+212" as "Western Sahara".
            lastCode = "+212";
        }
        else if(country.equals("Mozambique")) {
            lastCode = "+258";
        }
        else if(country.equals("Myanmar")) {
            lastCode = "+95";
        }
        else if(country.equals("Namibia")) {
            lastCode = "+264";
        }
        else if(country.equals("Nauru")) {
            lastCode = "+674";
        }
        else if(country.equals("Nepal")) {
            lastCode = "+977";
        }
        else if(country.equals("Netherlands")) {
            lastCode = "+31";
        }
        else if(country.equals("Netherlands Antilles")) {
            // Tested after "Netherlands", but that earlier branch cannot catch this longer name
            // because equals compares whole strings. A caller passing this name gets "+599", the
            // same result as "Curacao".
            lastCode = "+599";
        }
        else if(country.equals("New Caledonia")) {
            lastCode = "+687";
        }
        else if(country.equals("New Zealand")) {
            // Shares "+64" with the "Pitcairn" branch further down.
            lastCode = "+64";
        }
        else if(country.equals("Nicaragua")) {
            lastCode = "+505";
        }
        else if(country.equals("Niger")) {
            lastCode = "+227";
        }
        else if(country.equals("Nigeria")) {
            // As with the Netherlands pair, "Niger" above does not absorb "Nigeria"; each name
            // needs its own exact match.
            lastCode = "+234";
        }
        else if(country.equals("Niue")) {
            lastCode = "+683";
        }
        else if(country.equals("North Korea")) {
            lastCode = "+850";
        }
        else if(country.equals("Northern Mariana Islands")) {
            lastCode = "+670";
        }
        else if(country.equals("Norway")) {
            // Shares "+47" with "Svalbard and Jan Mayen".
            lastCode = "+47";
        }
        else if(country.equals("Oman")) {
            lastCode = "+968";
        }
        else if(country.equals("Pakistan")) {
            lastCode = "+92";
        }
        else if(country.equals("Palau")) {
            lastCode = "+680";
        }
        else if(country.equals("Palestine")) {
            lastCode = "+970";
        }
        else if(country.equals("Panama")) {
            lastCode = "+507";
        }
        else if(country.equals("Papua New Guinea")) {
            lastCode = "+675";
        }
        else if(country.equals("Paraguay")) {
            lastCode = "+595";
        }
        else if(country.equals("Peru")) {
            lastCode = "+51";
        }
        else if(country.equals("Philippines")) {
            lastCode = "+63";
        }
        else if(country.equals("Pitcairn")) {
            // Returns "+64", identical to the "New Zealand" result.
            lastCode = "+64";
        }
        else if(country.equals("Poland")) {
            lastCode = "+48";
        }
        else if(country.equals("Portugal")) {
            lastCode = "+351";
        }
        else if(country.equals("Puerto Rico")) {
            lastCode = "+939";
        }
        else if(country.equals("Qatar")) {
            lastCode = "+974";
        }
        else if(country.equals("Republic of the Congo")) {
            // Distinct from "Democratic Republic of the Congo" ("+243"), because the longer name
            // must match in full. This code also equals the "Bahamas" result.
            lastCode = "+242";
        }
        else if(country.equals("Reunion")) {
            lastCode = "+262";
        }
        else if(country.equals("Romania")) {
            lastCode = "+40";
        }
        else if(country.equals("Russia")) {
            // Same "+7" as "Kazakhstan".
            lastCode = "+7";
        }
        else if(country.equals("Rwanda")) {
            lastCode = "+250";
        }
        else if(country.equals("Saint Barthelemy")) {
            lastCode = "+590";
        }
        else if(country.equals("Saint Helena")) {
            lastCode = "+290";
        }
        else if(country.equals("Saint Kitts and Nevis")) {
            lastCode = "+869";
        }
        else if(country.equals("Saint Lucia")) {
            lastCode = "+758";
        }
        else if(country.equals("Saint Martin")) {
            // Same "+590" as "Saint Barthelemy", and unrelated to the "Sint Maarten" branch, which
            // returns "+721".
            lastCode = "+590";
        }
        else if(country.equals("Saint Pierre and Miquelon")) {
            lastCode = "+508";
        }
        else if(country.equals("Saint Vincent and the Grenadines")) {
            lastCode = "+784";
        }
        else if(country.equals("Samoa")) {
            lastCode = "+685";
        }
        else if(country.equals("San Marino")) {
            lastCode = "+378";
        }
        else if(country.equals("Sao Tome and Principe")) {
            lastCode = "+239";
        }
        else if(country.equals("Saudi Arabia")) {
            lastCode = "+966";
        }
        else if(country.equals("Senegal")) {
            lastCode = "+221";
        }
        else if(country.equals("Serbia")) {
            lastCode = "+381";
        }
        else if(country.equals("Seychelles")) {
            lastCode = "+248";
        }
        else if(country.equals("Sierra Leone")) {
            lastCode = "+232";
        }
        else if(country.equals("Singapore")) {
            lastCode = "+65";
        }
        else if(country.equals("Sint Maarten")) {
            lastCode = "+721";
        }
        else if(country.equals("Slovakia")) {
            lastCode = "+421";
        }
        else if(country.equals("Slovenia")) {
            lastCode = "+386";
        }
        else if(country.equals("Solomon Islands")) {
            lastCode = "+677";
        }
        else if(country.equals("Somalia")) {
            lastCode = "+252";
        }
        else if(country.equals("South Africa")) {
            lastCode = "+27";
        }
        else if(country.equals("South Korea")) {
            // Distinct from the "North Korea" branch ("+850"); the leading direction word is part
            // of the exact match.
            lastCode = "+82";
        }
        else if(country.equals("South Sudan")) {
            // "Sudan" comes later in the chain, but no prefix or suffix overlap arises, since each
            // literal only matches the entire argument.
            lastCode = "+211";
        }
        else if(country.equals("Spain")) {
            lastCode = "+34";
        }
        else if(country.equals("Sri Lanka")) {
            lastCode = "+94";
        }
        else if(country.equals("Sudan")) {
            lastCode = "+249";
        }
        else if(country.equals("Suriname")) {
            lastCode = "+597";
        }
        else if(country.equals("Svalbard and Jan Mayen")) {
            // Same "+47" as "Norway".
            lastCode = "+47";
        }
        else if(country.equals("Swaziland")) {
            // Same "+268" as "Antigua and Barbuda".
            lastCode = "+268";
        }
        else if(country.equals("Sweden")) {
            lastCode = "+46";
        }
        else if(country.equals("Switzerland")) {
            lastCode = "+41";
        }
        else if(country.equals("Syria")) {
            lastCode = "+963";
        }
        else if(country.equals("Taiwan")) {
            lastCode = "+886";
        }
        else if(country.equals("Tajikistan")) {
            lastCode = "+992";
        }
        else if(country.equals("Tanzania")) {
            lastCode = "+255";
        }
        else if(country.equals("Thailand")) {
            lastCode = "+66";
        }
        else if(country.equals("Togo")) {
            lastCode = "+228";
        }
        else if(country.equals("Tokelau")) {
            lastCode = "+690";
        }
        else if(country.equals("Tonga")) {
            lastCode = "+676";
        }
        else if(country.equals("Trinidad and Tobago")) {
            lastCode = "+868";
        }
        else if(country.equals("Tunisia")) {
            lastCode = "+216";
        }
        else if(country.equals("Turkey")) {
            lastCode = "+90";
        }
        else if(country.equals("Turkmenistan")) {
            lastCode = "+993";
        }
        else if(country.equals("Turks and Caicos Islands")) {
            lastCode = "+649";
        }
        else if(country.equals("Tuvalu")) {
            lastCode = "+688";
        }
        else if(country.equals("U.S. Virgin Islands")) {
            // The argument must include both periods; "US Virgin Islands" falls through to the
            // empty result.
            lastCode = "+340";
        }
        else if(country.equals("Uganda")) {
            lastCode = "+256";
        }
        else if(country.equals("Ukraine")) {
            lastCode = "+380";
        }
        else if(country.equals("United Arab Emirates")) {
            lastCode = "+971";
        }
        else if(country.equals("United Kingdom")) {
            // Fourth and last name yielding "+44", after "Guernsey", "Isle of Man" and "Jersey".
            lastCode = "+44";
        }
        else if(country.equals("United States")) {
            // Last use of "+1": dialCodeFor("United States") and dialCodeFor("Canada") both return
            // "+1".
            lastCode = "+1";
        }
        else if(country.equals("Uruguay")) {
            lastCode = "+598";
        }
        else if(country.equals("Uzbekistan")) {
            lastCode = "+998";
        }
        else if(country.equals("Vanuatu")) {
            lastCode = "+678";
        }
        else if(country.equals("Vatican")) {
            lastCode = "+379";
        }
        else if(country.equals("Venezuela")) {
            lastCode = "+58";
        }
        else if(country.equals("Vietnam")) {
            lastCode = "+84";
        }
        else if(country.equals("Wallis and Futuna")) {
            lastCode = "+681";
        }
        else if(country.equals("Western Sahara")) {
            // Returns the same "+212" as "Morocco".
            lastCode = "+212";
        }
        else if(country.equals("Yemen")) {
            lastCode = "+967";
        }
        else if(country.equals("Zambia")) {
            lastCode = "+260";
        }
        else if(country.equals("Zimbabwe")) {
            // Final matching branch; any name not tested above goes to the else below.
            lastCode = "+263";
        }
        else {
            // Assigning here, rather than leaving the field alone, clears any code from an earlier
            // call, so a miss after a hit never returns the old code. Every path stores a non-null
            // literal, so callers detect an unknown name with isEmpty(), not with a null check.
            lastCode = "";
        }
        // No branch returns early. Each one falls through to this single return of the field,
        // whose value is exactly what this call just assigned.
        return lastCode;
    }
}
