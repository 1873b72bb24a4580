package works.jubilee.timetree.features.shareschedule.ui
