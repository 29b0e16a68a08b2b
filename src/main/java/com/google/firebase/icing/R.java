package com.google.firebase.icing;

public final class R {
  private R() {
  }

  public static final class attr {
    private attr() {
    }

    public static final int allowShortcuts = 2130968622;
    public static final int contentProviderUri = 2130968782;
    public static final int corpusId = 2130968797;
    public static final int corpusVersion = 2130968798;
    public static final int defaultIntentAction = 2130968809;
    public static final int defaultIntentActivity = 2130968810;
    public static final int defaultIntentData = 2130968811;
    public static final int documentMaxAgeSecs = 2130968822;
    public static final int featureType = 2130968909;
    public static final int indexPrefixes = 2130968957;
    public static final int inputEnabled = 2130968959;
    public static final int noIndex = 2130969043;
    public static final int paramName = 2130969055;
    public static final int paramValue = 2130969056;
    public static final int perAccountTemplate = 2130969062;
    public static final int schemaOrgProperty = 2130969099;
    public static final int schemaOrgType = 2130969100;
    public static final int searchEnabled = 2130969105;
    public static final int searchLabel = 2130969108;
    public static final int sectionContent = 2130969110;
    public static final int sectionFormat = 2130969111;
    public static final int sectionId = 2130969112;
    public static final int sectionType = 2130969113;
    public static final int sectionWeight = 2130969114;
    public static final int semanticallySearchable = 2130969118;
    public static final int settingsDescription = 2130969119;
    public static final int sourceClass = 2130969137;
    public static final int subsectionSeparator = 2130969162;
    public static final int toAddressesSection = 2130969248;
    public static final int trimmable = 2130969258;
    public static final int userInputSection = 2130969262;
    public static final int userInputTag = 2130969263;
    public static final int userInputValue = 2130969264;
  }

  public static final class id {
    private id() {
    }

    public static final int contact = 2131296392;
    public static final int date = 2131296403;
    public static final int demote_common_words = 2131296410;
    public static final int demote_rfc822_hostnames = 2131296411;
    public static final int email = 2131296424;
    public static final int html = 2131296459;
    public static final int icon_uri = 2131296463;
    public static final int index_entity_types = 2131296473;
    public static final int instant_message = 2131296478;
    public static final int intent_action = 2131296480;
    public static final int intent_activity = 2131296481;
    public static final int intent_data = 2131296482;
    public static final int intent_data_id = 2131296483;
    public static final int intent_extra_data = 2131296484;
    public static final int large_icon_uri = 2131296492;
    public static final int match_global_nicknames = 2131296531;
    public static final int omnibox_title_section = 2131296597;
    public static final int omnibox_url_section = 2131296598;
    public static final int plain = 2131296611;
    public static final int rfc822 = 2131296628;
    public static final int text1 = 2131296722;
    public static final int text2 = 2131296723;
    public static final int thing_proto = 2131296745;
    public static final int url = 2131297022;
  }

  public static final class styleable {
    public static final int[] AppDataSearch = new int[]{};
    public static final int[] Corpus = new int[]{2130968782, 2130968797, 2130968798, 2130968822, 2130969062, 2130969100, 2130969118, 2130969258};
    public static final int Corpus_contentProviderUri = 0;
    public static final int Corpus_corpusId = 1;
    public static final int Corpus_corpusVersion = 2;
    public static final int Corpus_documentMaxAgeSecs = 3;
    public static final int Corpus_perAccountTemplate = 4;
    public static final int Corpus_schemaOrgType = 5;
    public static final int Corpus_semanticallySearchable = 6;
    public static final int Corpus_trimmable = 7;
    public static final int[] FeatureParam = new int[]{2130969055, 2130969056};
    public static final int FeatureParam_paramName = 0;
    public static final int FeatureParam_paramValue = 1;
    public static final int[] GlobalSearch = new int[]{2130968809, 2130968810, 2130968811, 2130969105, 2130969108, 2130969119};
    public static final int[] GlobalSearchCorpus = new int[]{2130968622};
    public static final int GlobalSearchCorpus_allowShortcuts = 0;
    public static final int[] GlobalSearchSection = new int[]{2130969110, 2130969113};
    public static final int GlobalSearchSection_sectionContent = 0;
    public static final int GlobalSearchSection_sectionType = 1;
    public static final int GlobalSearch_defaultIntentAction = 0;
    public static final int GlobalSearch_defaultIntentActivity = 1;
    public static final int GlobalSearch_defaultIntentData = 2;
    public static final int GlobalSearch_searchEnabled = 3;
    public static final int GlobalSearch_searchLabel = 4;
    public static final int GlobalSearch_settingsDescription = 5;
    public static final int[] IMECorpus = new int[]{2130968959, 2130969137, 2130969248, 2130969262, 2130969263, 2130969264};
    public static final int IMECorpus_inputEnabled = 0;
    public static final int IMECorpus_sourceClass = 1;
    public static final int IMECorpus_toAddressesSection = 2;
    public static final int IMECorpus_userInputSection = 3;
    public static final int IMECorpus_userInputTag = 4;
    public static final int IMECorpus_userInputValue = 5;
    public static final int[] Section = new int[]{2130968957, 2130969043, 2130969099, 2130969111, 2130969112, 2130969114, 2130969162};
    public static final int Section_indexPrefixes = 0;
    public static final int Section_noIndex = 1;
    public static final int Section_schemaOrgProperty = 2;
    public static final int Section_sectionFormat = 3;
    public static final int Section_sectionId = 4;
    public static final int Section_sectionWeight = 5;
    public static final int Section_subsectionSeparator = 6;
    public static final int[] SectionFeature = new int[]{2130968909};
    public static final int SectionFeature_featureType = 0;

    private styleable() {
    }
  }
}
